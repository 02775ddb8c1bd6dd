package au.com.welvavan.evie.Models;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Confirm button of the open-link dialog (LinkOpener.showOpenLinkDialog): opens the link as an
 * attachment, so PDFs and videos open in the app and anything else in the browser.
 */
class OpenLinkClickListener implements DialogInterface.OnClickListener {

    final Activity activity;
    final String link;

    OpenLinkClickListener(Activity activity, String link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LinkOpener.openAttachment(activity, link);
    }
}
