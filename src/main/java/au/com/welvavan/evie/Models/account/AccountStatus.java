package au.com.welvavan.evie.Models.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import au.com.welvavan.evie.Models.ApiConfig;
import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.DatabaseFiles;
import au.com.welvavan.evie.Models.DebugLog;
import au.com.welvavan.evie.Models.modules.ModuleRef;
import au.com.welvavan.evie.Models.network.JsonRequestTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The signed-in profile's settings, in the setting table of the profile sync database. A setting
 * is a string value under a key and a type; each key is stored once per type.
 */
public class AccountStatus {

	private final Context context;

	public AccountStatus(Context context) {
		this.context = context;
	}

	/**
	 * Key of a module's setting, e.g. type 2 of module (22, 5) gives "2-22-5".
	 */
	public static String buildKey(ModuleRef ref, int type) {
		return String.format(Locale.ENGLISH, "%d-%d-%d", type, ref.getTemplateId(), ref.getModuleId());
	}

	/**
	 * The setting, or null when none is stored.
	 */
	public AppSetting findSetting(String key, int type) {
		AppSetting result = null;
		SQLiteDatabase db = DatabaseFiles.openProfileSyncDb(context);
		if (db == null) return null;
		try {
			Cursor cursor = db.rawQuery("SELECT setting_key, setting_value FROM setting WHERE setting_key = ? AND setting_type = ?",
					new String[] { key, String.valueOf(type) });
			if (cursor.moveToFirst()) result = new AppSetting(cursor.getString(0), cursor.getString(1));
			cursor.close();
		} catch (Exception ex) {
			DebugLog.error(ex.getMessage());
		} finally {
			db.close();
		}
		return result;
	}

	/**
	 * Replaces the stored value, or adds the setting.
	 */
	public static void saveSetting(Context context, String key, int type, String value) {
		SQLiteDatabase db = DatabaseFiles.openProfileSyncDb(context);
		if (db == null) return;
		try {
			ContentValues values = new ContentValues();
			values.put("setting_value", value);
			String[] args = new String[] { key, String.valueOf(type) };
			if (db.update("setting", values, "setting_key = ? AND setting_type = ?", args) == 0) {
				values.put("setting_key", key);
				values.put("setting_type", type);
				db.insert("setting", null, values);
			}
		} catch (Exception ex) {
			DebugLog.error(ex.getMessage());
		} finally {
			db.close();
		}
	}

	/**
	 * All settings of a type, in the order they were first stored.
	 */
	public ArrayList<AppSetting> listSettings(int type) {
		ArrayList<AppSetting> result = new ArrayList<AppSetting>();
		SQLiteDatabase db = DatabaseFiles.openProfileSyncDb(context);
		if (db == null) return result;
		try {
			Cursor cursor = db.rawQuery("SELECT setting_key, setting_value FROM setting WHERE setting_type = ? ORDER BY rowid",
					new String[] { String.valueOf(type) });
			if (cursor.moveToFirst()) {
				do {
					result.add(new AppSetting(cursor.getString(0), cursor.getString(1)));
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception ex) {
			DebugLog.error(ex.getMessage());
		} finally {
			db.close();
		}
		return result;
	}

	/** Type of the account state that refresh stores: "active" ("1" or "0") and "diagnostics" (lines). */
	static final int ACCOUNT_TYPE = 10;

	public boolean isActive() {
		AppSetting setting = findSetting("active", ACCOUNT_TYPE);
		return setting != null && "1".equals(setting.value);
	}

	/**
	 * The diagnostic lines of the last refresh; none before the first.
	 */
	public List<String> getDiagnostics() {
		AppSetting setting = findSetting("diagnostics", ACCOUNT_TYPE);
		return setting == null || setting.value.isEmpty() ? new ArrayList<String>() : Arrays.asList(setting.value.split("\n"));
	}

	/**
	 * Asks the API server for the project's account state in the background and stores the
	 * answer. A failed request keeps the state stored before.
	 */
	public static void refresh(Context context) {
		final Context app = context.getApplicationContext();
		new JsonRequestTask(ApiConfig.getAccountUrl()) {
			@Override
			public void onResponse(JSONObject response) {
				if (response == null) return;
				saveSetting(app, "active", ACCOUNT_TYPE, response.optBoolean("active") ? "1" : "0");
				JSONArray lines = response.optJSONArray("diagnostics");
				StringBuilder text = new StringBuilder();
				for (int i = 0; lines != null && i < lines.length(); i++) {
					text.append(i > 0 ? "\n" : "").append(lines.optString(i));
				}
				saveSetting(app, "diagnostics", ACCOUNT_TYPE, text.toString());
			}
		}.execute(AppResources.buildDefaultRequestJson(context));
	}
}
