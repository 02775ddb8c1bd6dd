package au.com.welvavan.evie.Core.Page;

import android.view.View;

import au.com.welvavan.evie.Models.LinkOpener;
import ie.eventhaus.isl.isl.R;

/**
 * The About page's contact button: an e-mail to the app's contact address.
 */
class ContactClickListener implements View.OnClickListener {

    final AboutPage page;

    ContactClickListener(AboutPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        LinkOpener.sendEmail(page.getActivity(), page.getString(R.string.contactEmail));
    }
}
