package au.com.welvavan.evie.Core.Page;

import android.view.View;

/**
 * The About page's privacy policy button: shows the policy one level below the page.
 */
class PrivacyClickListener implements View.OnClickListener {

    final AboutPage page;

    PrivacyClickListener(AboutPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.showChildPage();
    }
}
