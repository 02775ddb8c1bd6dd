package au.com.welvavan.evie.Models.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import au.com.welvavan.evie.Models.DatabaseFiles;
import au.com.welvavan.evie.Models.DebugLog;
import au.com.welvavan.evie.Models.modules.ModuleRef;

import java.util.ArrayList;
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
}
