package au.com.welvavan.evie.Models.filter;

import android.content.Context;

import au.com.welvavan.evie.Models.AppResources;

/**
 * The project's features: feature n is on when string 10 of module n of template 47 is "1"
 * (ModuleFlags asks whether any is on).
 */
public class FeatureFlags {

	public static boolean isEnabled(Context context, int feature) {
		return AppResources.getInstance(context).isEnabled(47, feature, 10);
	}
}
