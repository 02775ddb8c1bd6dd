/*
 * A tap opens template 97 with the page's room id, read when tapped rather than when built.
 */
package au.com.welvavan.evie.Core.Page;

import android.view.View;

/**
 * Opens the session's room (template 97).
 */
class RoomListener implements View.OnClickListener {

	final SessionDetailView page;

	RoomListener(SessionDetailView page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.openModule(97, page.roomId, null);
	}
}
