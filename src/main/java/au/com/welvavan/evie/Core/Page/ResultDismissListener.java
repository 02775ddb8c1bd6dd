/*
 * Dismisses the dialog passed to the constructor on any button press, whichever button index the
 * callback receives.
 */
package au.com.welvavan.evie.Core.Page;

import android.content.DialogInterface;

import au.com.welvavan.evie.Views.MessageDialog;

/**
 * Closes the session page's result dialog.
 */
class ResultDismissListener implements DialogInterface.OnClickListener {

	final MessageDialog dialog;

	ResultDismissListener(SessionDetailView page, MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		dialog.dismiss();
	}
}
