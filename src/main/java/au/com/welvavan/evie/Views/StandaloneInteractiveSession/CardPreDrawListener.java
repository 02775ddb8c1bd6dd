package au.com.welvavan.evie.Views.StandaloneInteractiveSession;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Arranges the card's items once their container is measured: in the row layout (a module count
 * above 0) each item is made as tall as it is wide. Runs once.
 */
class CardPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final InteractiveSessionCard card;
    final int itemCount;

    CardPreDrawListener(InteractiveSessionCard card, int itemCount) {
        this.card = card;
        this.itemCount = itemCount;
    }

    @Override
    public boolean onPreDraw() {
        card.itemContainer.getViewTreeObserver().removeOnPreDrawListener(this);
        if (itemCount == 0) return true;
        for (View item : new View[] { card.itemOne, card.itemTwo, card.itemThree }) {
            item.getLayoutParams().height = item.getWidth();
            item.requestLayout();
        }
        // The items change size, so this frame is skipped and drawn again after layout.
        return false;
    }
}
