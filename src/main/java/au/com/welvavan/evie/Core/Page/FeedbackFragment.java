package au.com.welvavan.evie.Core.Page;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import au.com.welvavan.evie.Core.ButtonListBuilder;
import au.com.welvavan.evie.Core.TemplateDefinition;
import au.com.welvavan.evie.Core.base.BaseContentFragment;
import au.com.welvavan.evie.Core.base.BasePage;
import au.com.welvavan.evie.Models.ApiConfig;
import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.DebugLog;
import au.com.welvavan.evie.Models.modules.DateFilter;
import au.com.welvavan.evie.Models.modules.ModuleLookup;
import au.com.welvavan.evie.Views.FeedbackView;

/**
 * A feedback form (template 201): its first question (field 1) with its options (the question's
 * children) to tick, an "other" text when the form has a second question, and a submit button
 * (message 35). The answers go to the API server about the parent module; the result code goes to
 * the page that embeds the form.
 */
public class FeedbackFragment extends BasePage implements View.OnClickListener {

	boolean embedded;
	DateFilter parent;
	ArrayList<DateFilter> options;
	FeedbackView feedbackView;

	public void setTemplate(TemplateDefinition template, int moduleId) {
		this.template = template;
		this.moduleId = moduleId;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	/** The form is part of another page, which keeps its title. */
	public void setEmbedded() {
		embedded = true;
	}

	public void setParent(DateFilter parent) {
		this.parent = parent;
	}

	@Override
	public void populateLayout(RelativeLayout layout) {
		AppResources res = AppResources.getInstance(getContext());
		LinearLayout form = new LinearLayout(getActivity());
		form.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, headerId);
		layout.addView(form, params);

		ArrayList<DateFilter> questions = ModuleLookup.getSubItems(getContext(), getTemplateId(), getModuleId());
		DateFilter question = questions.get(0);
		options = ModuleLookup.getSubItems(getContext(), question.getTemplateId(), question.getModuleId());
		feedbackView = new FeedbackView(getActivity(), options, questions.size() > 1);

		ButtonListBuilder builder = new ButtonListBuilder(getActivity(), form);
		builder.addTitle(res.getModuleString(question, 1), true);
		builder.addView(feedbackView);
		Button submit = new Button(getActivity());
		submit.setText(res.getMessage(35));
		submit.setOnClickListener(this);
		builder.addView(submit);
	}

	@Override
	protected void setupTitle() {
		if (!embedded) super.setupTitle();
	}

	/**
	 * Submits the ticked options' module ids and the "other" text.
	 */
	@Override
	public void onClick(View v) {
		try {
			JSONObject request = AppResources.buildDefaultRequestJson(getActivity());
			request.put("templateId", parent.getTemplateId());
			request.put("moduleId", parent.getModuleId());
			request.put("feedbackId", moduleId);
			JSONArray answers = new JSONArray();
			for (int i = 0; i < options.size(); i++) {
				if (feedbackView.selectedItems.get(i, false)) answers.put(options.get(i).getModuleId());
			}
			request.put("answers", answers);
			request.put("other", feedbackView.otherText);
			new FeedbackSubmitTask(this, ApiConfig.getFeedbackUrl()).execute(request);
		} catch (Exception ex) {
			DebugLog.error("Feedback not sent: " + ex.getMessage());
		}
	}

	/**
	 * The reply's "response" code, 0 without a reply, goes to the embedding page.
	 */
	void onSubmitted(JSONObject reply) {
		Fragment page = getParentFragment();
		if (isAdded() && page instanceof BaseContentFragment) {
			((BaseContentFragment) page).showSubmitResult(reply == null ? 0 : reply.optInt("response"));
		}
	}
}
