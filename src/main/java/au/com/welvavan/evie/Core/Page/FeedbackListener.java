package au.com.welvavan.evie.Core.Page;

import android.view.View;

/**
 * Scrolls the page to its feedback form, when the page shows one.
 */
class FeedbackListener implements View.OnClickListener {

	final SessionDetailView page;

	FeedbackListener(SessionDetailView page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		ActionItem.scrollTo(page.feedbackLayout);
	}
}
