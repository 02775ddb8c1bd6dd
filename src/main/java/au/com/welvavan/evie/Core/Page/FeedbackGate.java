package au.com.welvavan.evie.Core.Page;

import android.content.Context;

/**
 * Whether a feedback form whose field 3 is on may be answered (again): opened by an attended
 * result, closed by a submitted form. Kept in the preferences file "feedback".
 */
public class FeedbackGate {

	public static boolean resubmitAllowed;

	public static void load(Context context) {
		resubmitAllowed = context.getSharedPreferences("feedback", Context.MODE_PRIVATE).getBoolean("resubmitAllowed", false);
	}

	public static void save(Context context) {
		context.getSharedPreferences("feedback", Context.MODE_PRIVATE).edit().putBoolean("resubmitAllowed", resubmitAllowed).apply();
	}
}
