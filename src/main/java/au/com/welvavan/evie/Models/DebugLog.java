/*
 * Each log method turns its message into text with String.valueOf, so a null message is logged as
 * "null" and does not throw. The message ids are plain ints that carry no behaviour of their own.
 */
package au.com.welvavan.evie.Models;

import android.util.Log;

/**
 * Logging under the "EVENTAPP" tag, and the ids of the messages (template 7, module 1) that
 * AppResources.getMessage reads.
 */
public class DebugLog {

	/**
	 * Every log method uses this one tag, so filtering logcat by it shows all of these messages.
	 */
	private static final String TAG = "EVENTAPP";

	// Models
	public static final int CALENDAR_FAILED = 401;
	/**
	 * The ids run from 401 to 432 across the groups with no gaps or repeats, one per message.
	 */
	public static final int DEMO_MESSAGE = 402;
	public static final int LOGIN_MESSAGE = 403;
	public static final int LOOKUP_FAILED = 404;
	public static final int MAP_SEARCH_FAILED = 405;
	public static final int OPEN_LINK_TITLE = 406;
	public static final int OPEN_LINK_MESSAGE = 407;
	public static final int OPEN_LINK_CONFIRM = 408;

	// Pages
	public static final int LOAD_FAILED = 409;
	public static final int NO_SESSIONS = 410;
	public static final int SESSION_DOCUMENT = 411;
	public static final int REQUEST_FAILED = 412;
	public static final int SUCCESS_TITLE = 413;
	public static final int RESULT_MESSAGE = 414;
	public static final int SUBMIT_MESSAGE = 415;
	public static final int NO_RESPONSE_MESSAGE = 416;
	public static final int ERROR_MESSAGE = 417;

	// About page
	public static final int PrivacyPolicyTitle = 418;
	public static final int LicenceInfoTitle = 419;
	public static final int SupportHeading = 420;
	public static final int AccountActiveLabel = 421;
	public static final int AccountResetLabel = 422;
	public static final int DebugInfoHeading = 423;
	public static final int DebugButtonTitle = 424;
	public static final int DebugButtonDescription = 425;

	// Views
	public static final int MSG_INTERACT_CARD_TITLE = 426;
	public static final int MSG_NOTIFICATIONS = 427;
	public static final int MSG_UPDATE = 428;
	public static final int cancel = 429;
	public static final int ok = 430;
	public static final int otherLabel = 431;
	public static final int otherHint = 432;

	/**
	 * Info level.
	 */
	public static void info(String message) {
		Log.i(TAG, String.valueOf(message));
	}

	/**
	 * debug and log both write at debug level, so either can be used.
	 */
	public static void debug(String message) {
		Log.d(TAG, String.valueOf(message));
	}

	public static void log(String message) {
		Log.d(TAG, String.valueOf(message));
	}

	/**
	 * error and logError both write at error level and do the same thing.
	 */
	public static void error(String message) {
		Log.e(TAG, String.valueOf(message));
	}

	public static void logError(String message) {
		Log.e(TAG, String.valueOf(message));
	}
}
