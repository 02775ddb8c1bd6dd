package au.com.welvavan.evie.Models;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fresh AppResources per test, and project or other databases built from SQL the test writes. */
@RunWith(RobolectricTestRunner.class)
public abstract class DbTest {
    static final String PID = "1b7c9a4e-0000-4000-8000-000000000001";
    Context ctx;

    @Before
    public void setUp() {
        AppResources.clearInstance();
        ctx = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        AppResources.clearInstance();
    }

    /** The project database as the app copies it on first use, with the given rows added. */
    void project(String... statements) {
        String path = DatabaseFiles.getProjectDbPath(ctx);
        DatabaseFiles.ensureProjectDb(ctx, path);
        sql(path, statements);
    }

    static void sql(String path, String... statements) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
        for (String s : statements) db.execSQL(s);
        db.close();
    }

    AppResources app() {
        return AppResources.getInstance(ctx);
    }
}
