package au.com.welvavan.evie.Models.modules;

import android.content.Context;

import au.com.welvavan.evie.Models.AppResources;

import java.util.List;

/**
 * A reference to one module. The constructor takes the module id first, then the template id.
 */
public class DateFilter implements ModuleRef {

	private final int moduleId;
	private final int templateId;

	/** Filled by callers that need the module's children (ModuleLookup.getSubItems). */
	public List<DateFilter> subItems;

	public DateFilter(int moduleId, int templateId) {
		this.moduleId = moduleId;
		this.templateId = templateId;
	}

	@Override
	public int getTemplateId() {
		return templateId;
	}

	@Override
	public int getModuleId() {
		return moduleId;
	}

	/**
	 * Comments are on when the module's field 107 is "1" (106 is the AAQ switch).
	 */
	public static boolean areCommentsEnabled(Context context, ModuleRef ref) {
		return AppResources.getInstance(context).isModuleEnabled(ref, 107);
	}
}
