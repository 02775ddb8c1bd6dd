package au.com.welvavan.evie.Core.Page;

import android.view.View;

import au.com.welvavan.evie.Models.account.AccountStatus;

/**
 * Marks the session attended (its completion record, as a scan does) and shows the result.
 */
class AttendedListener implements View.OnClickListener {

	final SessionDetailView page;

	AttendedListener(SessionDetailView page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		AccountStatus.saveSetting(page.getActivity(), AccountStatus.buildKey(page, 2), 2, "1");
		page.showResultDialog(200);
	}
}
