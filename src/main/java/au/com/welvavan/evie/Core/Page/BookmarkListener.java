/*
 * Toggles the bookmark by reading its current state and writing the opposite.
 */
package au.com.welvavan.evie.Core.Page;

import android.view.View;

import au.com.welvavan.evie.Models.userstate.Bookmarks;

/**
 * Bookmarks the session, or removes its bookmark.
 */
class BookmarkListener implements View.OnClickListener {

	final SessionDetailView page;

	BookmarkListener(SessionDetailView page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		boolean bookmarked = Bookmarks.isBookmarked(page.getActivity(), page.getTemplateId(), page.getModuleId());
		Bookmarks.setBookmarked(page.getActivity(), page.getTemplateId(), page.getModuleId(), !bookmarked);
		// Every action item refreshes, not just the bookmark one. Each rereads its own state,
		// which is how the bookmark icon changes colour.
		for (ActionItem item : page.actions) {
			item.refresh();
		}
	}
}
