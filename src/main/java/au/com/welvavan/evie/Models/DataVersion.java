package au.com.welvavan.evie.Models;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Versions of the app's data: the user_version of the project database, then of the user
 * database (0 when one can't be opened).
 */
public class DataVersion {

    public static int[] getVersions(Context context) {
        String[] paths = { DatabaseFiles.getProjectDbPath(context), DatabaseFiles.getUserDbPath(context) };
        int[] versions = new int[paths.length];
        for (int i = 0; i < paths.length; i++) {
            SQLiteDatabase db = AppUtils.openDatabase(paths[i]);
            if (db == null) continue;
            versions[i] = db.getVersion();
            db.close();
        }
        return versions;
    }
}
