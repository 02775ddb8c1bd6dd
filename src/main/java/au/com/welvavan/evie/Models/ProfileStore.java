package au.com.welvavan.evie.Models;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import ie.eventhaus.isl.isl.R;

/**
 * The user's profile for one project, kept in the SharedPreferences file "profile_<projectId>".
 * customApiUrl is the address of a custom profile's JSON (empty for a regular profile), apiUrl
 * the API server (null when none is stored) and profileId the signed-in profile ("" when none).
 */
public class ProfileStore {

	public String customApiUrl = "";
	public String apiUrl;
	public String profileId = "";

	private String projectId;

	private static SharedPreferences getPreferences(Context context, String projectId) {
		return context.getSharedPreferences("profile_" + projectId, Context.MODE_PRIVATE);
	}

	/**
	 * Also hands the default API URL from the resources to ApiConfig.
	 */
	public void load(Context context, String projectId) {
		this.projectId = projectId;
		ApiConfig.defaultApiUrl = context.getString(R.string.defaultApiUrl);
		SharedPreferences prefs = getPreferences(context, projectId);
		customApiUrl = prefs.getString("customApiUrl", "");
		apiUrl = prefs.getString("apiUrl", null);
		profileId = prefs.getString("profileId", "");
	}

	public void save(Context context) {
		getPreferences(context, projectId).edit()
				.putString("customApiUrl", customApiUrl)
				.putString("apiUrl", apiUrl)
				.putString("profileId", profileId)
				.apply();
	}

	/**
	 * A regular profile is one without a custom profile URL.
	 */
	public boolean isRegularProfile() {
		return TextUtils.isEmpty(customApiUrl);
	}

	public static String getProfileId(Context context, String projectId) {
		ProfileStore store = new ProfileStore();
		store.load(context, projectId);
		return store.profileId;
	}
}
