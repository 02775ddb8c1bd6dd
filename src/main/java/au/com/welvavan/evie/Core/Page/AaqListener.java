/*
 * Each tap looks up the session's child items of template 550 afresh, so the result follows the
 * current data.
 */
package au.com.welvavan.evie.Core.Page;

import android.view.View;

import java.util.ArrayList;

import au.com.welvavan.evie.Models.modules.DateFilter;
import au.com.welvavan.evie.Models.modules.ModuleLookup;

/**
 * Opens the session's interactive session (its one template 550 child), where questions are
 * asked.
 */
class AaqListener implements View.OnClickListener {

	final SessionDetailView page;

	AaqListener(SessionDetailView page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		ArrayList<DateFilter> sessions = ModuleLookup.getChildItems(page.getActivity(), page.getTemplateId(), page.getModuleId(), 550);
		// With no child or several children there is no single session to pick, and the tap does
		// nothing.
		if (sessions.size() == 1) page.openModule(550, sessions.get(0).getModuleId(), null);
	}
}
