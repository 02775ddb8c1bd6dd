package au.com.welvavan.evie.Models.d;

import android.content.Context;

import au.com.welvavan.evie.Models.AppResources;

/**
 * Resolves a settings key through the profile JSON. A key the profile does not name is returned
 * as it is, so a plain link or file name passes through unchanged.
 */
public class SettingsLoader {

	public static String getSetting(Context context, String key) {
		return AppResources.getInstance(context).getValueOrDefault(key, key);
	}
}
