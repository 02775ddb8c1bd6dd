package au.com.welvavan.evie.Models;

import android.text.TextUtils;

/**
 * The API server's addresses. All of them derive from one API URL (scheme, host and port, no
 * trailing "/"), which AppResources sets from the profile through setApiUrl. Without one, the
 * default from the string resource defaultApiUrl is used.
 */
public class ApiConfig {

	/** Set by ProfileStore.load from R.string.defaultApiUrl. */
	public static String defaultApiUrl = "";

	public static String profileOverrideUrl = "/profiles/default";
	/** %s is the project id. */
	public static String profileUrlFormat = "/profiles/%s";
	/** %s is the project id. */
	public static String apiUrlFormat = "/projects/%s";
	/** Prefix of module thumbnails ("t_..."). */
	public static String baseUrl = "/images/";
	/** Prefix of popup images. */
	public static String imageBaseUrl = "/images/";

	private static String apiUrl = "";

	public static String getDefaultApiUrl() {
		return defaultApiUrl;
	}

	/**
	 * An empty or null url selects the default.
	 */
	public static void setApiUrl(String url) {
		apiUrl = TextUtils.isEmpty(url) ? defaultApiUrl : url;
		profileOverrideUrl = apiUrl + "/profiles/default";
		profileUrlFormat = apiUrl + "/profiles/%s";
		apiUrlFormat = apiUrl + "/projects/%s";
		baseUrl = apiUrl + "/images/";
		imageBaseUrl = apiUrl + "/images/";
	}

	public static String getApiAddress() {
		return apiUrl;
	}

	/** The LinkedIn profile lookup. */
	public static String getProfileLookupUrl() {
		return apiUrl + "/profile-lookup";
	}

	/** Ends with "?", as the query string is appended to it. */
	public static String getWebPageUrl() {
		return apiUrl + "/webpage?";
	}

	/** The project's account state (AccountStatus.refresh). */
	public static String getAccountUrl() {
		return apiUrl + "/account";
	}

	public static String getInteractiveSessionUrl() {
		return apiUrl + "/interactive-session";
	}

	/** The status of a session: scans, comments and its interactive session. */
	public static String getStatusUrl() {
		return apiUrl + "/session-status";
	}

	/** A session's attendance (Attended). */
	public static String getAttendedUrl() {
		return apiUrl + "/attended";
	}

	/** Answers to a feedback form. */
	public static String getFeedbackUrl() {
		return apiUrl + "/feedback";
	}

	public static String getSessionsUrl() {
		return apiUrl + "/sessions";
	}

	/** %d is the session id, %s the query string. */
	public static String getSessionDocumentUrlFormat() {
		return apiUrl + "/sessions/%d/document?%s";
	}
}
