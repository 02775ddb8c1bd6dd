package au.com.welvavan.evie.Core.Page;

import android.view.View;

import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.DebugLog;
import au.com.welvavan.evie.Models.LinkOpener;

/**
 * The About page's licence info button: the asset licences.html as a document one level below
 * the page.
 */
class LicenceClickListener implements View.OnClickListener {

    final AboutPage page;

    LicenceClickListener(AboutPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        LinkOpener.openDocument(page.getMainActivity(), AppResources.getInstance(page.getContext()).getMessage(DebugLog.LicenceInfoTitle),
                "file:///android_asset/licences.html", page.depth);
    }
}
