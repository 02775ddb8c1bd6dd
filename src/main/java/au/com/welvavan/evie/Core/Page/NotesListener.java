/*
 * A tap fills a new text field with the note stored under the page's template and module ids and
 * shows it in a dialog; the dialog's button stores the field's text under the same ids.
 */
package au.com.welvavan.evie.Core.Page;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import au.com.welvavan.evie.Models.Notes;

/**
 * Edits the user's note on the session in a dialog (message 14 as its title); its button
 * (message 34) saves it.
 */
class NotesListener implements View.OnClickListener, DialogInterface.OnClickListener {

	final SessionDetailView page;
	/**
	 * Replaced on each tap, so the dialog callback reads the field the latest tap created.
	 */
	EditText input;

	NotesListener(SessionDetailView page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		input = new EditText(page.getActivity());
		input.setText(Notes.getNote(page.getActivity(), page.getTemplateId(), page.getModuleId()));
		new AlertDialog.Builder(page.getActivity())
				.setTitle(page.strings.getMessage(14))
				.setView(input)
				.setPositiveButton(page.strings.getMessage(34), this)
				.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Notes.saveNote(page.getActivity(), input.getText().toString(), page.getTemplateId(), page.getModuleId());
		// The refresh runs after the save, so each action item is refreshed with the new note
		// already stored.
		for (ActionItem item : page.actions) {
			item.refresh();
		}
	}
}
