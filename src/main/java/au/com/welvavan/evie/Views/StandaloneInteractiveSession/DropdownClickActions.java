package au.com.welvavan.evie.Views.StandaloneInteractiveSession;

/**
 * What the dropdown menu's items do when tapped while it is expanded.
 */
public interface DropdownClickActions {

    void onAboutClick();

    void onProfileClick();

    void onUpdateClick();

    void onChangeEventClick();
}
