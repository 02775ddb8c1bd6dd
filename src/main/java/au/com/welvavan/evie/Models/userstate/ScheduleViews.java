package au.com.welvavan.evie.Models.userstate;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import au.com.welvavan.evie.Models.DatabaseFiles;
import au.com.welvavan.evie.Models.DebugLog;

import java.io.File;

/**
 * The user's schedule is made of the bookmarked modules.
 */
public class ScheduleViews {

	/**
	 * Removes the bookmarks of modules that the project database does not have (res_module),
	 * such as those imported from an older user database. Does nothing without a project
	 * database.
	 */
	public static void cleanUp(Context context) {
		String projectDbPath = DatabaseFiles.getProjectDbPath(context);
		if (!new File(projectDbPath).exists()) return;
		SQLiteDatabase db = DatabaseFiles.openProfileSyncDb(context);
		if (db == null) return;
		try {
			db.execSQL("ATTACH DATABASE ? AS project", new Object[] { projectDbPath });
			db.execSQL("DELETE FROM bookmark WHERE NOT EXISTS (SELECT 1 FROM project.res_module m WHERE m.template_id = bookmark.template_id AND m.module_id = bookmark.module_id)");
			db.execSQL("DETACH DATABASE project");
		} catch (Exception ex) {
			DebugLog.error(ex.getMessage());
		} finally {
			db.close();
		}
	}
}
