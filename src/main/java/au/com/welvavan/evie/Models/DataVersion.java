package au.com.welvavan.evie.Models;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Versions of the app's data: the user_version of the project database (0 when it can't be
 * opened).
 */
public class DataVersion {

    public static int[] getVersions(Context context) {
        int[] versions = new int[1];
        SQLiteDatabase db = AppUtils.openDatabase(context);
        if (db != null) {
            versions[0] = db.getVersion();
            db.close();
        }
        return versions;
    }
}
