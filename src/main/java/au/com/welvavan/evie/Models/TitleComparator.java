/*
 * Orders ModuleGroup objects by the natural order of their sort keys. The comparator is raw, so
 * other argument types throw ClassCastException.
 */
package au.com.welvavan.evie.Models;

import java.util.Comparator;

final class TitleComparator implements Comparator {

	public int compareGroups(ModuleGroup lhs, ModuleGroup rhs) {
		return lhs.getSortKey().compareTo(rhs.getSortKey());
	}

	@Override
	public int compare(Object arg1, Object arg2) {
		return this.compareGroups((ModuleGroup) arg1, (ModuleGroup) arg2);
	}
	
}
