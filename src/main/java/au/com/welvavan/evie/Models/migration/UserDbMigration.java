package au.com.welvavan.evie.Models.migration;

import android.database.sqlite.SQLiteDatabase;

import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.DebugLog;

/**
 * Moves the user state of an older user database into a version 3 one.
 */
public class UserDbMigration {

	/**
	 * Copies the rows of module_status and fav_attendee from the database at oldPath into the one
	 * at v3Path. Each table is copied on its own, so one that is missing in the old file does not
	 * stop the other.
	 */
	public static void migrate(String oldPath, String v3Path) {
		SQLiteDatabase db = AppUtils.openDatabase(v3Path);
		if (db == null) return;
		try {
			db.execSQL("ATTACH DATABASE ? AS old", new Object[] { oldPath });
			try {
				db.execSQL("INSERT INTO module_status (template_id, module_id, bookmarked, notes) SELECT template_id, module_id, bookmarked, notes FROM old.module_status");
			} catch (Exception ex) {
				DebugLog.error(ex.getMessage());
			}
			try {
				db.execSQL("INSERT INTO fav_attendee (attendee_id) SELECT attendee_id FROM old.fav_attendee");
			} catch (Exception ex) {
				DebugLog.error(ex.getMessage());
			}
			db.execSQL("DETACH DATABASE old");
		} catch (Exception ex) {
			DebugLog.error(ex.getMessage());
		} finally {
			db.close();
		}
	}
}
