package au.com.welvavan.evie.Core.Page;

import org.json.JSONObject;

import au.com.welvavan.evie.Models.network.JsonRequestTask;

/**
 * Sends a feedback form's answers; the reply (null without one) goes back to the form.
 */
class FeedbackSubmitTask extends JsonRequestTask {

	final FeedbackFragment form;

	FeedbackSubmitTask(FeedbackFragment form, String url) {
		super(url);
		this.form = form;
	}

	@Override
	public void onResponse(JSONObject response) {
		form.onSubmitted(response);
	}
}
