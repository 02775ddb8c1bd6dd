package au.com.welvavan.evie.Views.StandaloneInteractiveSession;

/**
 * Runs when the menu has scaled down: from then on its items' clicks are not forwarded.
 */
class DropdownCollapseEndAction implements Runnable {

    final InteractiveSessionDropdownMenu menu;

    DropdownCollapseEndAction(InteractiveSessionDropdownMenu menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        menu.expanded = false;
    }
}
