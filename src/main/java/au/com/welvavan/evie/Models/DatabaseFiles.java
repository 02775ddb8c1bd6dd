/*
 * Locates and prepares the app's SQLite files in its app directory: a project database, a projects
 * list, a user database per project and a sync database per project and profile. Each ensure
 * method copies a bundled asset only when the target file is absent, so existing files are never
 * overwritten. The first time the version 3 user file is created, an older user file is migrated
 * into it. Each successful ensureProfileSyncDb runs importUserState, which copies favourites,
 * bookmarks and notes from the user database and then calls ScheduleViews.cleanUp.
 * openProfileSyncDb triggers that setup when its first open fails.
 */
package au.com.welvavan.evie.Models;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import au.com.welvavan.evie.Models.migration.UserDbMigration;
import au.com.welvavan.evie.Models.userstate.Bookmarks;
import au.com.welvavan.evie.Models.userstate.ScheduleViews;

import java.io.File;
import java.util.Locale;

public class DatabaseFiles {

    public static String getUserDbPath(Context inContext){
        return getUserDbPathForVersion(inContext, 3);
    }

    /**
     * File names are appended directly to getAppDir's string, so that string must end with a
     * separator; version 2 and project id P give user_v2_P.sqlite. Locale.ENGLISH keeps the number
     * in ASCII digits whatever the device locale.
     */
    public static String getUserDbPathForVersion(Context inContext, int version){
        String path = AppUtils.getAppDir(inContext);
        return path + String.format(Locale.ENGLISH, "user_v%d_%s.sqlite", version, AppUtils.getProjectId(inContext));
    }

    /**
     * Doubles single quotes for use inside an SQL string literal, so it's becomes it''s; null
     * yields an empty string.
     */
    public static String escape(String input){
        if (input != null) {
            return input.replace("'", "''");
        } else {
            return "";
        }
    }

    public static void ensureProjectDb(Context inContext, String inPath){
        if (inPath != null && inPath.length()>0) {
            if (!new File(inPath).exists()) {
                if (!AppUtils.copyAsset(inContext, "project_v2.sqlite", inPath)) {
                    DebugLog.info("Failed to copy user database");
                }
            } else {
                DebugLog.info("Project Db Valid");
            }
        } else {
            DebugLog.info("user dbPath is null or empty");
        }
    }

    /**
     * inPath is the older user file and inV3Path the current one. The asset is copied first so the
     * migration has a target. Migration runs only when the older file exists, and only once,
     * because afterwards the V3 file exists and this block is skipped.
     */
    public static void ensureUserDb(Context inContext, String inPath, String inV3Path){
        if (inPath != null && inPath.length()>0) {

            if (!new File(inV3Path).exists()) {
                DebugLog.info("No V3");
                if (AppUtils.copyAsset(inContext, "user_v3.sqlite", inV3Path)) {
                    if (new File(inPath).exists()) {
                        // Do the migration - copying over user state
                        UserDbMigration.migrate(inPath, inV3Path);
                    }
                } else {
                    Log.e("EVENTAPP", "Failed to copy user database");
                }

            } else {
                DebugLog.info("V3 Valid");
            }
        } else {
            Log.e("EVENTAPP", "user dbPath is null or empty");
        }
    }

    public static String getProjectDbPath(Context inContext) {
        String path = AppUtils.getAppDir(inContext);
        return path + String.format(Locale.ENGLISH, "project_v2_%s.sqlite", AppUtils.getProjectId(inContext));
    }

    public static void ensureProjectsDb(Context inContext, String inPath) {
        if (inPath == null || inPath.length() <= 0 ) {
            Log.e("EVENTAPP", "user dbPath is null or empty");
        }
        else if (!new File(inPath).exists()) {
            if (!AppUtils.copyAsset(inContext, "projects.sqlite", inPath)) {
                Log.e("EVENTAPP", "Failed to copy user database");
            }
        }
    }

    /**
     * Handles three cases by profile id. The all-zero id gets its own file, created from the asset
     * if absent. An id that fails isValidId gets nothing. A valid id first takes over an existing
     * all-zero file by renaming it, and otherwise uses or creates its own file. importUserState
     * follows every success, including when the file was already there; failures are only logged.
     */
    public static void ensureProfileSyncDb(Context inContext, String projectId, String inProfileId){
        String message = null;
        boolean skipLookup = false;
        if ("00000000-0000-0000-0000-000000000000".equals(inProfileId)) {
            skipLookup = true;
            String dbPath = getProfileSyncDbPath(inContext, projectId, inProfileId);
            if (dbPath != null && dbPath.length()>0) {
                if (new File(dbPath).exists() || AppUtils.copyAsset(inContext, "profile_sync.sqlite", dbPath)) {
                    importUserState(inContext);
                } else {
                    message = "Failed to copy Profile Sync database";
                }
            } else {
                message = "Profile Sync dbPath is null or empty";
            }
        } else if (!AppUtils.isValidId(inProfileId)) {
            skipLookup = true;
        }

        if (!skipLookup) {
            String dbPath = getProfileSyncDbPath(inContext, projectId, "00000000-0000-0000-0000-000000000000");
            if (dbPath != null && dbPath.length()>0) {
                File blankDb = new File(dbPath);
                if(blankDb.exists()) {
                    String profileDbPath = getProfileSyncDbPath(inContext, projectId, inProfileId);
                    File profileDb = new File(profileDbPath);
                    // The rename is tried only when the profile file does not exist yet. If it
                    // already exists, the all-zero file stays and the rename message is logged
                    // without importing.
                    if (!profileDb.exists() && blankDb.renameTo(profileDb)) {
                        importUserState(inContext);
                    } else {
                        message = "Unable to rename blank Sync database";
                    }
                } else {
                    dbPath = getProfileSyncDbPath(inContext, projectId, inProfileId);
                    if (new File(dbPath).exists() || AppUtils.copyAsset(inContext, "profile_sync.sqlite", dbPath)) {
                        importUserState(inContext);
                    } else {
                        message = "Failed to copy Profile Sync database";
                    }
                }
            } else {
                message = "Profile Sync base dbPath is null or empty";
            }
        }

        if (message != null) {
            Log.e("EVENTAPP", message);
        }
    }

    public static String getProjectsDbPath(Context inContext) {
        String path = AppUtils.getAppDir(inContext);
        return path + "projects.sqlite";
    }

    /**
     * Returns null when projectId fails isValidId, and callers check for that. An invalid profile
     * id falls back to the all-zero id.
     */
    private static String getProfileSyncDbPath(Context inContext, String projectId, String inProfileId) {
        String profileId = "00000000-0000-0000-0000-000000000000";
        if (AppUtils.isValidId(inProfileId)) profileId = inProfileId;
        if (!AppUtils.isValidId(projectId)) return null;
        String path = AppUtils.getAppDir(inContext);
        return path + String.format(Locale.ENGLISH,"profile_sync_%s_%s.sqlite", projectId, profileId);
    }

    /**
     * If the first open returns null, the file is set up and opened once more; the result can
     * still be null.
     */
    public static SQLiteDatabase openProfileSyncDb(Context inContext) {
        String projectId = AppUtils.getProjectId(inContext);
        String profileId = AppResources.getInstance(inContext).OAuthProfileId;
        if (!AppUtils.isValidId(profileId)) profileId = "00000000-0000-0000-0000-000000000000";
        String path = getProfileSyncDbPath(inContext, projectId, profileId);
        SQLiteDatabase syncDb = AppUtils.openDatabase(path);
        if (syncDb == null) {
            DebugLog.debug("Creating Profile Sync Db");
            ensureProfileSyncDb(inContext, projectId, profileId);
            syncDb = AppUtils.openDatabase(path);
        }
        return syncDb;
    }
    /**
     * Reads from the version 3 user file. Each import has its own try block, so a failing query,
     * an absent table or a null database skips only that part.
     */
    private static void importUserState(Context inContext) {

        SQLiteDatabase oldDb = AppUtils.openDatabase(DatabaseFiles.getUserDbPath(inContext));

        // Import old favourites state
        try {
            Cursor cur;
            cur = oldDb.rawQuery("SELECT attendee_id FROM fav_attendee", null);
            if (cur != null && cur.moveToFirst()) {
                do {
                    ModuleStore.setNotified(inContext, cur.getString(0), true);
                } while (cur.moveToNext());
            }
            cur.close();
        } catch (Exception e) {
            DebugLog.debug(e.getMessage());
        }

        // Import old bookmarks
        try {
            Cursor cur;
            cur = oldDb.rawQuery("SELECT template_id, module_id FROM module_status WHERE bookmarked = 1", null);
            if (cur != null && cur.moveToFirst()) {
                do {
                    Bookmarks.setBookmarked(inContext, cur.getInt(0), cur.getInt(1), true);
                } while (cur.moveToNext());
            }
            cur.close();
        } catch (Exception e) {
            DebugLog.debug(e.getMessage());
        }

        // Import old Notes
        try {
            Cursor cur;
            cur = oldDb.rawQuery("SELECT template_id, module_id, notes FROM module_status WHERE length(notes) > 0 ORDER BY template_id", null);
            if (cur != null && cur.moveToFirst()) {
                do {
                    // The note text is column 2 and the template and module ids are columns 0 and
                    // 1, hence this argument order.
                    Notes.saveNote(inContext, cur.getString(2), cur.getInt(0), cur.getInt(1));
                } while (cur.moveToNext());
            }
            cur.close();
        } catch (Exception e) {
            DebugLog.debug(e.getMessage());
        }

        if (oldDb != null) oldDb.close();

        ScheduleViews.cleanUp(inContext);
    }
}
