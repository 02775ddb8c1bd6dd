/*
 * Orders module references by walking each one up the module tree toward a template 21 ancestor
 * and comparing those ancestors' sort strings. Ties are then broken on the module's own name and
 * then its code. Strings come from the shared AppResources cache and parents from ModuleLookup,
 * which is called several times per comparison.
 */
package au.com.welvavan.evie.Models;

import android.content.Context;

import au.com.welvavan.evie.Models.modules.DateFilter;
import au.com.welvavan.evie.Models.modules.ModuleLookup;
import au.com.welvavan.evie.Models.modules.ModuleRef;

import java.util.Comparator;

public class ModuleComparator implements Comparator
{
	Context context;
	AppResources resources;
	
	public ModuleComparator(Context context)
	{
		this.resources = AppResources.getInstance(context);
		this.context = context;
	}
	
	@Override
	public int compare(Object lhs, Object rhs)
	{
		return compareModules((ModuleRef) lhs, (ModuleRef) rhs);
	}
	
	/**
	 * Parents are climbed at most three more levels; if no template 21 ancestor turns up, the last
	 * parent reached, or null, is used. Sort, name and code strings are compared as text, so 10
	 * sorts before 9. A null ancestor gives an empty sort string, which sorts first.
	 */
	public int compareModules(ModuleRef lhs, ModuleRef rhs)
	{
		int result = 0;
		
		// Get the parent modules
    	DateFilter lhsParent = ModuleLookup.findParent(context, lhs.getTemplateId(), lhs.getModuleId());
    	DateFilter rhsParent = ModuleLookup.findParent(context, rhs.getTemplateId(), rhs.getModuleId());
    	
    	String lhsEntryName = resources.getModuleString(lhs, 100);
    	String rhsEntryName = resources.getModuleString(rhs, 100);
    	
    	String lhsEntryCode = resources.getModuleString(lhs, 101);
    	String rhsEntryCode = resources.getModuleString(rhs, 101);
    	
    	int lhsDepth = 0;
    	int rhsDepth = 0;
    	
    	// Walk up at most three levels until a template 21 ancestor is reached
    	while (lhsDepth < 3 && lhsParent != null && lhsParent.getTemplateId() != 21)
    	{
    		lhsParent = ModuleLookup.findParent(context, lhsParent.getTemplateId(), lhsParent.getModuleId());
    		lhsDepth++;
    	}
    	
    	while (rhsDepth < 3 && rhsParent != null && rhsParent.getTemplateId() != 21)
    	{
    		rhsParent = ModuleLookup.findParent(context, rhsParent.getTemplateId(), rhsParent.getModuleId());
    		rhsDepth++;
    	}
    	
    	// Compare by the ancestors' sort order first
		String lhsSort = resources.getModuleString(lhsParent, 2);
		String rhsSort = resources.getModuleString(rhsParent, 2);
		
		result = lhsSort.compareTo(rhsSort);
		
		if(result == 0)
		{
			// Same ancestor order, sort on the item
			result = lhsEntryName.compareTo(rhsEntryName);
			
			if (result != 0)
				return result;
			
			result = lhsEntryCode.compareTo(rhsEntryCode);
			
			if (result != 0)
				return result;
			
			result = 0;
		}
		
		
		return result;
	}
}
