package au.com.welvavan.evie.Models.filter;

import android.content.Context;

import au.com.welvavan.evie.Models.AppResources;

/**
 * The project's feature flags: the flag bits of a feature are setting 2/1/id of the project
 * database; feature n is on when string 10 of module n of template 47 is "1" (ModuleFlags asks
 * whether any is on).
 */
public class FeatureFlags {

	/**
	 * The flag bits of the feature, read from the database; 0 when the setting is missing or not
	 * a number.
	 */
	public static int load(Context context, int featureId) {
		try {
			return Integer.parseInt(AppResources.queryString(context, 2, 1, featureId).trim());
		} catch (Exception ex) {
			return 0;
		}
	}

	public static boolean isEnabled(Context context, int feature) {
		return AppResources.getInstance(context).isEnabled(47, feature, 10);
	}
}
