package au.com.welvavan.evie.Core.Page;

import org.json.JSONObject;

import au.com.welvavan.evie.Models.account.AccountStatus;
import au.com.welvavan.evie.Models.network.JsonRequestTask;

/**
 * Sends a session's attendance. A reply of 200 saves the completion record (as a scan does);
 * the reply's "response" code, 0 without a reply, goes to the page's result dialog.
 */
class AttendedTask extends JsonRequestTask {

	final SessionDetailView page;

	AttendedTask(SessionDetailView page, String url) {
		super(url);
		this.page = page;
	}

	@Override
	public void onResponse(JSONObject response) {
		int code = response == null ? 0 : response.optInt("response");
		if (!page.isAdded()) return;
		if (code == 200) AccountStatus.saveSetting(page.getActivity(), AccountStatus.buildKey(page, 2), 2, "1");
		page.showResultDialog(code);
	}
}
