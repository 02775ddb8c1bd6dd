package au.com.welvavan.evie.Models;

import android.content.Context;

import au.com.welvavan.evie.Models.modules.DateFilter;
import au.com.welvavan.evie.Models.modules.ModuleLookup;

/**
 * One module of the schedule with its day and times. A session (template 22) takes its day from
 * field 2 of its parent, passing over a template 23 parent as CalendarEvents does; any other
 * module (events, template 101) from its own field 102. Times are fields 100 and 101 ("HH:mm").
 */
public class ModuleEntry {

	private final DateFilter module;
	private final String groupName;
	private final String startTime;
	private final String endTime;

	public ModuleEntry(Context context, DateFilter module) {
		AppResources resources = AppResources.getInstance(context);
		this.module = module;
		if (module.getTemplateId() == 22) {
			DateFilter parent = ModuleLookup.findParent(context, module.getTemplateId(), module.getModuleId());
			if (parent != null && parent.getTemplateId() == 23) {
				parent = ModuleLookup.findParent(context, parent.getTemplateId(), parent.getModuleId());
			}
			groupName = resources.getModuleString(parent, 2);
		} else {
			groupName = resources.getModuleString(module, 102);
		}
		startTime = resources.getModuleString(module, 100);
		endTime = resources.getModuleString(module, 101);
	}

	public DateFilter getModule() {
		return module;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}
}
