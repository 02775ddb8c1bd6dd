/*
 * Click listener that only dismisses the GenericPopupDialog it was given, whichever view was
 * clicked.
 */
package au.com.welvavan.evie.Views;

import android.view.View;

/**
 * The popup's cancel button: closes the popup.
 */
class CancelClickListener implements View.OnClickListener {

    final GenericPopupDialog dialog;

    CancelClickListener(GenericPopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
