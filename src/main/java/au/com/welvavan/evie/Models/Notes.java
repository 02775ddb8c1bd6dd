package au.com.welvavan.evie.Models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The user's notes on modules, in the note table of the profile sync database.
 */
public class Notes {

	/**
	 * The module's note, "" when it has none.
	 */
	public static String getNote(Context context, int templateId, int moduleId) {
		String note = "";
		SQLiteDatabase db = DatabaseFiles.openProfileSyncDb(context);
		if (db == null) return note;
		try {
			Cursor cursor = db.rawQuery("SELECT notes FROM note WHERE template_id = ? AND module_id = ?",
					new String[] { String.valueOf(templateId), String.valueOf(moduleId) });
			if (cursor.moveToFirst()) note = cursor.getString(0);
			cursor.close();
		} catch (Exception ex) {
			DebugLog.error(ex.getMessage());
		} finally {
			db.close();
		}
		return note;
	}

	/**
	 * Replaces the module's note; an empty note removes it.
	 */
	public static void saveNote(Context context, String note, int templateId, int moduleId) {
		SQLiteDatabase db = DatabaseFiles.openProfileSyncDb(context);
		if (db == null) return;
		try {
			db.delete("note", "template_id = ? AND module_id = ?",
					new String[] { String.valueOf(templateId), String.valueOf(moduleId) });
			if (note != null && note.length() > 0) {
				ContentValues values = new ContentValues();
				values.put("template_id", templateId);
				values.put("module_id", moduleId);
				values.put("notes", note);
				db.insert("note", null, values);
			}
		} catch (Exception ex) {
			DebugLog.error(ex.getMessage());
		} finally {
			db.close();
		}
	}
}
