package au.com.welvavan.evie.Core.Page;

/**
 * Rebuilds the About page's support section once the account has been refreshed, unless the
 * page has been closed meanwhile.
 */
class DelayedResetTask implements Runnable {

    final AboutPage page;

    DelayedResetTask(AboutPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (page.isAdded()) page.refreshSupportButtons();
    }
}
