package au.com.welvavan.evie.Models;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import ie.eventhaus.isl.isl.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.UUID;

/**
 * Small static helpers: identity, preferences, files, databases and screen sizes.
 */
public class AppUtils {

	public static String getProjectId(Context context) {
		return context.getString(R.string.projectId);
	}

	public static boolean isNotEmpty(String value) {
		return value != null && value.length() > 0;
	}

	public static boolean isValid(String value) {
		return value != null && value.trim().length() > 0;
	}

	/**
	 * True for a UUID in its 8-4-4-4-12 hex form.
	 */
	public static boolean isValidId(String id) {
		return id != null && id.matches("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}");
	}

	public static boolean isDebugMode(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("KEY_DEBUG_MODE", false);
	}

	public static int getIntPreference(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
	}

	/**
	 * A random UUID made on first use and kept in the default preferences (36 characters).
	 */
	public static String getDeviceId(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String id = prefs.getString("KEY_DEVICE_ID", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("KEY_DEVICE_ID", id).apply();
		}
		return id;
	}

	/**
	 * The app's files directory with a trailing "/", used as a raw prefix for file names.
	 */
	public static String getAppDir(Context context) {
		return context.getFilesDir().getAbsolutePath() + "/";
	}

	public static boolean copyAsset(Context context, String asset, String path) {
		try {
			InputStream in = context.getAssets().open(asset);
			OutputStream out = new FileOutputStream(path);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			out.close();
			in.close();
			return true;
		} catch (Exception ex) {
			DebugLog.error("Copy of " + asset + " failed: " + ex.getMessage());
			return false;
		}
	}

	/**
	 * Opens the file read-write. Null when the path is missing, the file does not exist or the
	 * open fails.
	 */
	public static SQLiteDatabase openDatabase(String path) {
		if (path == null || !new File(path).exists()) return null;
		try {
			return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception ex) {
			DebugLog.error("Open of " + path + " failed: " + ex.getMessage());
			return null;
		}
	}

	public static SQLiteDatabase openDatabaseAtPath(String path) {
		return openDatabase(path);
	}

	/**
	 * The project database.
	 */
	public static SQLiteDatabase openDatabase(Context context) {
		return openDatabase(DatabaseFiles.getProjectDbPath(context));
	}

	/**
	 * Spaces become "%20", so a file name can be parsed as a URI. Applying it twice changes nothing.
	 */
	public static String toFilePath(String path) {
		if (path == null) return "";
		return path.trim().replace(" ", "%20");
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException ex) {
			return false;
		}
	}

	public static int dpToPx(int dp, Context context) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static int toPixels(int dp, Context context) {
		return dpToPx(dp, context);
	}

	public static boolean isRtl() {
		return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
	}

	/**
	 * The WebView's own user agent with the app name added.
	 */
	public static String getUserAgent(WebView webView) {
		return webView.getSettings().getUserAgentString() + " " + webView.getContext().getString(R.string.app_name);
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
