/*
 * Exercises DatabaseFiles on real SQLite files in the test app's files directory. It covers asset
 * databases that are copied only when absent, the version-2 user file migrated into version 3, and
 * per-profile sync files that are created, moved on sign-in and filled from the old user state.
 * Each test builds its input files with sql from DbTest, calls the ensure methods, then reads the
 * files back through rows. Expected values therefore depend on both column order and row order.
 */
package au.com.welvavan.evie.Models;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import au.com.welvavan.evie.Models.Storage.TemplateModuleIds;
import au.com.welvavan.evie.Models.userstate.Bookmarks;

import java.io.File;
import java.util.*;

import org.junit.Test;

public class DatabaseFilesTest extends DbTest {
    /**
     * Attendee id stored in the old fav_attendee table; after sign-in it is expected as the
     * setting key "npb-" + FAN and as a notified key in ModuleStore.
     */
    static final String FAN = "aaaaaaaa-1111-4111-8111-aaaaaaaaaaaa";
    static final String USER = "bbbbbbbb-2222-4222-8222-bbbbbbbbbbbb";

    /**
     * Assertions compare these strings with the paths DatabaseFiles returns, so they only match if
     * both build paths the same way.
     */
    String file(String name) {
        return ctx.getFilesDir() + "/" + name;
    }

    /**
     * Sync file of one profile within the PID project; tests check which of these files exist.
     */
    String syncDb(String profileId) {
        return file("profile_sync_" + PID + "_" + profileId + ".sqlite");
    }

    /**
     * Joins every row's column strings with '|', so an empty text column leaves a trailing bar, as
     * in "22|6|1|". The cursor and database are closed before returning, so no handle stays open
     * for the next call on the same file.
     */
    static List<String> rows(String path, String query) {
        List<String> rows = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery(query, null);
        while (c.moveToNext()) {
            StringBuilder row = new StringBuilder(c.getString(0));
            for (int i = 1; i < c.getColumnCount(); i++) row.append('|').append(c.getString(i));
            rows.add(row.toString());
        }
        c.close();
        db.close();
        return rows;
    }

    /**
     * Creates the version-2 user file with module_status (template, module, bookmark flag, notes)
     * before the caller's statements, which may add rows or further tables.
     */
    String oldUserDb(String... statements) {
        String path = DatabaseFiles.getUserDbPathForVersion(ctx, 2);
        sql(path, "CREATE TABLE module_status (template_id INTEGER, module_id INTEGER, bookmarked INTEGER, notes TEXT)");
        sql(path, statements);
        return path;
    }

    @Test
    public void signInMovesTheBlankProfileDbAndImportsTheOldUserState() {
        project("INSERT INTO res_module VALUES (5,22,1,21,1,0),(9,101,1,0,0,0)");
        String v2 = oldUserDb("CREATE TABLE fav_attendee (attendee_id TEXT)",
                "INSERT INTO module_status VALUES (22,5,1,'Bring laptop'),(22,6,1,''),(101,9,0,'Stand B')");
        // The attendee id goes in as a bound argument, which the plain-statement sql helper cannot
        // pass.
        SQLiteDatabase old = SQLiteDatabase.openDatabase(v2, null, SQLiteDatabase.OPEN_READWRITE);
        old.execSQL("INSERT INTO fav_attendee VALUES (?)", new Object[] {FAN});
        old.close();
        String v3 = DatabaseFiles.getUserDbPath(ctx);
        DatabaseFiles.ensureUserDb(ctx, v2, v3);
        assertEquals(file("user_v3_" + PID + ".sqlite"), v3);
        assertEquals(Arrays.asList("22|5|1|Bring laptop", "22|6|1|", "101|9|0|Stand B"),
                rows(v3, "SELECT * FROM module_status"));

        Bookmarks.setBookmarked(ctx, 101, 9, true); // made before signing in, in the blank profile's file
        String blank = syncDb("00000000-0000-0000-0000-000000000000");
        assertTrue(new File(blank).exists());

        // Set before the move so that ModuleStore and TemplateModuleIds, which take only ctx, are
        // read while USER is the signed-in profile.
        app().OAuthProfileId = USER;
        DatabaseFiles.ensureProfileSyncDb(ctx, PID, USER);
        String signedIn = syncDb(USER);
        // The blank profile's file is gone rather than copied, and the single fav_attendee row
        // became one setting row with the values 8 and 1.
        assertFalse(new File(blank).exists());
        assertEquals(Arrays.asList("npb-" + FAN + "|8|1"), rows(signedIn, "SELECT * FROM setting"));
        assertTrue(ModuleStore.isNotified(ctx, FAN));
        // Module 6 is bookmarked in the old file but has no res_module row, and it is expected
        // absent. Module 9 is listed because of the bookmark made before sign-in, since its old
        // flag was 0.
        assertEquals(Arrays.asList(5), TemplateModuleIds.getModuleIds(ctx, 22));
        assertEquals(Arrays.asList(9), TemplateModuleIds.getModuleIds(ctx, 101));
        // The empty note of 22/6 yields no note row; ordering by text puts "Bring laptop" before
        // "Stand B".
        assertEquals(Arrays.asList("22|5|Bring laptop", "101|9|Stand B"), rows(signedIn, "SELECT * FROM note ORDER BY notes"));
    }

    @Test
    public void assetDatabasesAreCopiedOnlyWhenMissing() {
        String projects = DatabaseFiles.getProjectsDbPath(ctx);
        assertEquals(file("projects.sqlite"), projects);
        DatabaseFiles.ensureProjectsDb(ctx, projects);
        // A fresh copy carries the asset's user_version of 1. Raising it to 5 and calling again
        // shows that the second call leaves the existing file alone.
        assertEquals(Arrays.asList("1"), rows(projects, "PRAGMA user_version"));
        sql(projects, "PRAGMA user_version = 5");
        DatabaseFiles.ensureProjectsDb(ctx, projects);
        assertEquals(Arrays.asList("5"), rows(projects, "PRAGMA user_version"));

        String path = DatabaseFiles.getProjectDbPath(ctx);
        project("INSERT INTO res_string VALUES (22,5,1,'Keynote')");
        // project() already copied and filled this file, so the row surviving shows this call did
        // not replace it.
        DatabaseFiles.ensureProjectDb(ctx, path);
        assertEquals(Arrays.asList("Keynote"), rows(path, "SELECT string_value FROM res_string"));
    }

    @Test
    public void userDbIsMigratedOnceAndTableByTable() {
        String v2 = oldUserDb("INSERT INTO module_status VALUES (22,5,1,'')"), v3 = DatabaseFiles.getUserDbPath(ctx);
        DatabaseFiles.ensureUserDb(ctx, v2, v3);
        // The second call adds no duplicate rows, and fav_attendee exists in v3 even though this
        // v2 file never had that table.
        DatabaseFiles.ensureUserDb(ctx, v2, v3);
        assertEquals(Arrays.asList("22|5|1|"), rows(v3, "SELECT * FROM module_status"));
        assertEquals(Arrays.asList(), rows(v3, "SELECT * FROM fav_attendee"));

        new File(v3).delete();
        // No version-1 file was ever created, so the new v3 file comes out with empty tables.
        DatabaseFiles.ensureUserDb(ctx, DatabaseFiles.getUserDbPathForVersion(ctx, 1), v3);
        assertEquals(Arrays.asList(), rows(v3, "SELECT * FROM module_status"));
    }

    @Test
    public void profileSyncDbKeepsAnExistingProfileFileAndIgnoresInvalidIds() {
        project();
        // Neither an invalid profile id nor an invalid project id creates a file, so only the
        // project file is in the directory.
        DatabaseFiles.ensureProfileSyncDb(ctx, PID, "not-a-profile");
        DatabaseFiles.ensureProfileSyncDb(ctx, "not-a-project", USER);
        assertEquals(Arrays.asList("project_v2_" + PID + ".sqlite"), Arrays.asList(ctx.getFilesDir().list()));

        DatabaseFiles.ensureProfileSyncDb(ctx, PID, USER);
        // With no profile set, this opens and so creates the blank profile's file. The next call
        // finds the USER file already there and keeps both files.
        DatabaseFiles.openProfileSyncDb(ctx).close();
        DatabaseFiles.ensureProfileSyncDb(ctx, PID, USER);
        assertTrue(new File(syncDb("00000000-0000-0000-0000-000000000000")).exists());
        assertTrue(new File(syncDb(USER)).exists());
    }
}
