package au.com.welvavan.evie.Views.StandaloneInteractiveSession;

/**
 * What the card's items and bottom section do when tapped; each gets the card's current session
 * state (InteractiveSessionCard's state codes).
 */
public interface CardClickActions {

    void onItemOneClick(int state);

    void onItemTwoClick(int state);

    void onItemThreeClick(int state);

    void onBottomClick(int state);
}
