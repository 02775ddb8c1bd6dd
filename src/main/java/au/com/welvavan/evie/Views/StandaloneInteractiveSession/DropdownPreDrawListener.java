package au.com.welvavan.evie.Views.StandaloneInteractiveSession;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Puts the menu in its collapsed state once it is measured, where a collapse leaves it: scaled to
 * nothing from its top right corner, the items at x = -width/2 and transparent. Runs once.
 */
class DropdownPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final InteractiveSessionDropdownMenu menu;

    DropdownPreDrawListener(InteractiveSessionDropdownMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onPreDraw() {
        menu.profileItem.getViewTreeObserver().removeOnPreDrawListener(this);
        menu.setPivotX(menu.getWidth());
        menu.setPivotY(0);
        menu.setScaleX(0f);
        menu.setScaleY(0f);
        int x = -menu.profileItem.getWidth() / 2;
        for (View item : new View[] { menu.profileItem, menu.aboutItem, menu.updateItem, menu.changeEventItem }) {
            item.setX(x);
            item.setAlpha(0f);
        }
        return true;
    }
}
