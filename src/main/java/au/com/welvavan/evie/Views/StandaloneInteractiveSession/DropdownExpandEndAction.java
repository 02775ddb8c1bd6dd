package au.com.welvavan.evie.Views.StandaloneInteractiveSession;

import android.view.View;

/**
 * Runs when the menu has scaled up: the items slide back into place and fade in one after
 * another, top item first, 100 ms apart, and from then on the menu forwards their clicks.
 */
class DropdownExpandEndAction implements Runnable {

    final InteractiveSessionDropdownMenu menu;

    DropdownExpandEndAction(InteractiveSessionDropdownMenu menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        View[] items = { menu.profileItem, menu.aboutItem, menu.updateItem, menu.changeEventItem };
        for (int i = 0; i < items.length; i++) {
            items[i].animate().translationX(0f).alpha(1f).setDuration(100).setStartDelay(100 * i).start();
        }
        menu.expanded = true;
    }
}
