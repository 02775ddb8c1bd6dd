package au.com.welvavan.evie.Models;

import android.view.View;

import au.com.welvavan.evie.Core.base.BasePage;
import au.com.welvavan.evie.Models.modules.DateFilter;

/**
 * Opens the module that the tapped row of a session section shows (its tag), as a module of the
 * section's template.
 */
public class SessionSectionCallback implements View.OnClickListener {

	final BasePage page;
	final int templateId;

	public SessionSectionCallback(BasePage page, int templateId) {
		this.page = page;
		this.templateId = templateId;
	}

	@Override
	public void onClick(View v) {
		page.openModule(templateId, ((DateFilter) v.getTag()).getModuleId(), null);
	}
}
