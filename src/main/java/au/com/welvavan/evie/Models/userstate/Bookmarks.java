/*
 * Answers and changes whether a module, keyed by template id and module id, is bookmarked in the
 * profile sync database. Each call opens and closes its own connection; with no database or a
 * failed query, isBookmarked gives false and setBookmarked changes nothing.
 */
package au.com.welvavan.evie.Models.userstate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import au.com.welvavan.evie.Models.DatabaseFiles;
import au.com.welvavan.evie.Models.DebugLog;

/**
 * The user's bookmarked modules, in the bookmark table of the profile sync database.
 */
public class Bookmarks {

	public static boolean isBookmarked(Context context, int templateId, int moduleId) {
		boolean result = false;
		SQLiteDatabase db = DatabaseFiles.openProfileSyncDb(context);
		if (db == null) return false;
		try {
			Cursor cursor = db.rawQuery("SELECT 1 FROM bookmark WHERE template_id = ? AND module_id = ?",
					new String[] { String.valueOf(templateId), String.valueOf(moduleId) });
			// moveToFirst is true only when a matching row exists, so SELECT 1 tests existence
			// without reading any column.
			result = cursor.moveToFirst();
			cursor.close();
		} catch (Exception ex) {
			DebugLog.error(ex.getMessage());
		} finally {
			db.close();
		}
		return result;
	}

	/**
	 * Adds or removes the bookmark. A module is stored at most once.
	 */
	public static void setBookmarked(Context context, int templateId, int moduleId, boolean bookmarked) {
		SQLiteDatabase db = DatabaseFiles.openProfileSyncDb(context);
		if (db == null) return;
		try {
			// Deleting first keeps a repeated bookmark from adding a second row, and alone is the
			// whole removal.
			db.delete("bookmark", "template_id = ? AND module_id = ?",
					new String[] { String.valueOf(templateId), String.valueOf(moduleId) });
			if (bookmarked) {
				ContentValues values = new ContentValues();
				values.put("template_id", templateId);
				values.put("module_id", moduleId);
				db.insert("bookmark", null, values);
			}
		} catch (Exception ex) {
			DebugLog.error(ex.getMessage());
		} finally {
			db.close();
		}
	}
}
