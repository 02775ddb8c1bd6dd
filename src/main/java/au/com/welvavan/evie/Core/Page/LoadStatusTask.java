package au.com.welvavan.evie.Core.Page;

import org.json.JSONObject;

import au.com.welvavan.evie.Models.network.JsonRequestTask;

/**
 * Requests the session's status; the reply (null without one) goes to the page while it is
 * shown.
 */
class LoadStatusTask extends JsonRequestTask {

	final SessionDetailView page;

	LoadStatusTask(SessionDetailView page, String url) {
		super(url);
		this.page = page;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (page.isAdded()) page.onDataLoaded(response);
	}
}
