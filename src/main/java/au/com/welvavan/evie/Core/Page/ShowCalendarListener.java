package au.com.welvavan.evie.Core.Page;

import android.view.View;

/**
 * The reset row of the About page's support section: resets the account (updateResetButton).
 */
class ShowCalendarListener implements View.OnClickListener {

    final AboutPage page;

    ShowCalendarListener(AboutPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.updateResetButton(v);
    }
}
