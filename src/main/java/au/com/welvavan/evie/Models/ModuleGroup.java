package au.com.welvavan.evie.Models;

import java.util.ArrayList;
import java.util.List;

/**
 * The schedule entries of one day. The group name is the date "yyyy-MM-dd", which is also the
 * sort key; the title shows it as "E d MMMM".
 */
public class ModuleGroup {

	private final String groupName;
	private final List<ModuleEntry> entries = new ArrayList<ModuleEntry>();
	private boolean showHeader;

	public ModuleGroup(String groupName) {
		this.groupName = groupName;
	}

	public void addEntry(ModuleEntry entry) {
		entries.add(entry);
	}

	public List<ModuleEntry> getEntries() {
		return entries;
	}

	public void setShowHeader(boolean showHeader) {
		this.showHeader = showHeader;
	}

	/**
	 * The formatted date, or the group name itself when it is not a date.
	 */
	public String getTitle() {
		String title = TextFormatter.formatDateLong(groupName, false);
		return title.length() > 0 ? title : groupName;
	}

	public String getSortKey() {
		return groupName;
	}
}
