/*
 * Dismisses the dialog it was built with on any button press; neither the button index nor the
 * interface argument is consulted.
 */
package au.com.welvavan.evie.Core.Page;

import android.content.DialogInterface;

import au.com.welvavan.evie.Views.MessageDialog;

/**
 * Closes the dialog with the feedback form's result.
 */
class SubmitDismissListener implements DialogInterface.OnClickListener {

	final MessageDialog dialog;

	SubmitDismissListener(SessionDetailView page, MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		dialog.dismiss();
	}
}
