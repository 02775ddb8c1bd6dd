package au.com.welvavan.evie.Views.StandaloneInteractiveSession;

/**
 * What the misc buttons do when tapped.
 */
public interface MiscClickActions {

    void onItemOneClick();

    void onItemTwoClick();

    void onItemThreeClick();
}
