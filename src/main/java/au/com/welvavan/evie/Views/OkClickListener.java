package au.com.welvavan.evie.Views;

import android.view.View;

/**
 * The popup's OK button: opens module internal of template input, then closes the popup.
 */
class OkClickListener implements View.OnClickListener {

    final GenericPopupDialog dialog;
    final int input;
    final int internal;

    OkClickListener(GenericPopupDialog dialog, int input, int internal) {
        this.dialog = dialog;
        this.input = input;
        this.internal = internal;
    }

    @Override
    public void onClick(View view) {
        dialog.submitAndDismiss(input, internal);
    }
}
