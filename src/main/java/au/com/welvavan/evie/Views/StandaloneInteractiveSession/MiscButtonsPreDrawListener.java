package au.com.welvavan.evie.Views.StandaloneInteractiveSession;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Hides the misc items whose flag is off (no module of their template) before the buttons are
 * first drawn. Runs once.
 */
class MiscButtonsPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final InteractiveSessionMiscButtons buttons;
    final View view;
    final boolean[] itemsToShow;

    MiscButtonsPreDrawListener(InteractiveSessionMiscButtons buttons, View view, int numberOfItems, boolean[] itemsToShow) {
        this.buttons = buttons;
        this.view = view;
        this.itemsToShow = itemsToShow;
    }

    @Override
    public boolean onPreDraw() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        View[] items = { buttons.itemOne, buttons.itemTwo, buttons.itemThree };
        boolean changed = false;
        for (int i = 0; i < items.length; i++) {
            if (!itemsToShow[i] && items[i].getVisibility() != View.GONE) {
                items[i].setVisibility(View.GONE);
                changed = true;
            }
        }
        // A hidden item changes the layout, so that frame is skipped.
        return !changed;
    }
}
