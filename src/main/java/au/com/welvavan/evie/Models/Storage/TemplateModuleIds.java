package au.com.welvavan.evie.Models.Storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import au.com.welvavan.evie.Models.DatabaseFiles;
import au.com.welvavan.evie.Models.DebugLog;

import java.util.ArrayList;

/**
 * Ids of the modules of one template that the user has bookmarked (the bookmark table of the
 * profile sync database).
 */
public class TemplateModuleIds {

	/**
	 * In the order they were bookmarked; empty when there are none.
	 */
	public static Iterable<Integer> getModuleIds(Context context, int templateId) {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		SQLiteDatabase db = DatabaseFiles.openProfileSyncDb(context);
		if (db == null) return ids;
		try {
			Cursor cursor = db.rawQuery("SELECT module_id FROM bookmark WHERE template_id = ? ORDER BY rowid",
					new String[] { String.valueOf(templateId) });
			if (cursor.moveToFirst()) {
				do {
					ids.add(cursor.getInt(0));
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception ex) {
			DebugLog.error(ex.getMessage());
		} finally {
			db.close();
		}
		return ids;
	}
}
