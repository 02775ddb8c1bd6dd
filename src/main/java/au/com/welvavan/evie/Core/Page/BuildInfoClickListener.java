package au.com.welvavan.evie.Core.Page;

import android.view.View;

/**
 * The About page's build button: appends the debug info below the page's content.
 */
class BuildInfoClickListener implements View.OnClickListener {

    final AboutPage page;

    BuildInfoClickListener(AboutPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.showDebugInfo();
    }
}
