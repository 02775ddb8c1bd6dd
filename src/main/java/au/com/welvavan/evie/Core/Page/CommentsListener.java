package au.com.welvavan.evie.Core.Page;

import android.view.View;

/**
 * Scrolls the page to the session's comments, which the status reply lists.
 */
class CommentsListener implements View.OnClickListener {

	final SessionDetailView page;

	CommentsListener(SessionDetailView page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		ActionItem.scrollTo(page.commentsLayout);
	}
}
