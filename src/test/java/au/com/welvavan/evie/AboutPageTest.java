/*
 * Tests the About page reached by tapping "About this app". Each test rebuilds the example project
 * database, signs in, starts MainActivity and taps through the page, checking the texts shown, the
 * intents started, the back stack and timed reloads. open must run first, because screen and tap
 * both read the activity it stores. tap returns the next started activity's intent, or null when a
 * tap starts none, as when a confirm dialog shows first.
 */
package au.com.welvavan.evie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.List;

import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.DatabaseFiles;
import au.com.welvavan.evie.stubs.ApiStandIn;
import ie.eventhaus.isl.isl.R;

/** The About page, from the example home page's "About this app". */
@RunWith(RobolectricTestRunner.class)
public class AboutPageTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    /**
     * Loads the example SQL with apiUrl, runs an optional extra statement and sets the database
     * version, then signs in with a fixed profile id and customApiUrl ("" for a regular profile),
     * starts the app and taps "About this app".
     */
    private List<String> open(String apiUrl, String customApiUrl, String sql) throws Exception {
        AppHost.loadProject(AppHost.EXAMPLE, apiUrl);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DatabaseFiles.getProjectDbPath(app), null, SQLiteDatabase.OPEN_READWRITE);
        if (sql != null) db.execSQL(sql);
        // The build info later shows this version as "DataVersion:  7". The database is closed
        // before signIn and start, so the app opens it itself.
        db.setVersion(7);
        db.close();
        AppHost.signIn("0f8e7d6c-5b4a-4392-8170-6f5e4d3c2b1a", customApiUrl);
        activity = AppHost.start();
        AppHost.tap(activity, "About this app");
        return screen();
    }

    private List<String> screen() {
        return AppHost.texts(activity.getWindow().getDecorView());
    }

    private Intent tap(String text) {
        AppHost.tap(activity, text);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pageShowsBuiltInTextWithContactButtonsElseTheCustomText() throws Exception {
        // No ApiStandIn server serves this loopback address, so the page shows its built-in text.
        List<String> texts = open("http://127.0.0.1:9", "", null);
        assertTrue(texts.containsAll(List.of("About", app.getString(R.string.about_welvavan), "Contact Us")));
        // The phone text is shown with spaces, but the number is dialled without them.
        assertEquals("tel:1300000000", tap("1300 000 000").getDataString());
        // The email tap starts a chooser that wraps the mail intent, so the recipient is read from
        // EXTRA_INTENT. That recipient is info@, even though the text shows hello@.
        assertEquals("info@company.example", ((Intent) tap("hello@company.example").getParcelableExtra(Intent.EXTRA_INTENT)).getData().getSchemeSpecificPart());
        assertNull(tap("www.company.example"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals("http://www.company.example", shadowOf(app).getNextStartedActivity().getDataString());

        // An extra res_string row holding HTML replaces the built-in text. Its bold tags are
        // rendered away, leaving "Our event", and the Contact Us section disappears.
        texts = open("http://127.0.0.1:9", "", "INSERT INTO res_string VALUES (1, 1, 10, '<b>Our</b> event')");
        assertTrue(texts.contains("Our event"));
        assertFalse(texts.contains("Contact Us"));
    }

    @Test
    public void contactPrivacyLicenceAndBuildButtons() throws Exception {
        open("http://127.0.0.1:9", "", null);
        Intent mail = tap("Contact us").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("info@company.example", mail.getData().getSchemeSpecificPart());

        // Privacy policy pushes a second back stack entry, whose first two texts are the title and
        // the start of the policy.
        tap("Privacy policy");
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(screen().get(0).equals("Privacy policy") && screen().get(1).startsWith("Privacy policy of the app"));

        // Back pops the policy, so Licence info brings the count to 2 again rather than 3.
        AppHost.back(activity);
        tap("Licence info");
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("file:///android_asset/licences.html", shadowOf(AppHost.findView(activity.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void supportSectionResetsAccountAndRebuildsAfterThreeSeconds() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The ApiStandIn server reports this project's account as active, with two diagnostics
        // lines that the Support section shows after a reset.
        ApiStandIn api = ApiStandIn.start(new JSONObject().put("accounts", new JSONObject().put(AppUtils.getProjectId(app),
                new JSONObject().put("active", true).put("diagnostics", new JSONArray().put("Sync OK").put("Quota 80%")))));
        try {
            // A custom profile URL swaps the contact buttons for the Support section.
            List<String> texts = open(api.getUrl(), api.getUrl() + "/profiles/none", null);
            assertTrue(texts.containsAll(List.of("Support", "Reset account")));
            assertFalse(texts.contains("Contact us"));

            tap("Reset account");
            // Reset shows "Loading..." at once. At 2.9 s the account is still missing, and 0.1 s
            // later, 3 s in all, the rebuilt section shows its status and diagnostics.
            assertTrue(screen().contains("Loading..."));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
            assertFalse(screen().contains("Account active"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            texts = screen();
            assertTrue(texts.containsAll(List.of("Account active", "Sync OK", "Quota 80%")));
            assertFalse(texts.contains("Loading..."));
        } finally {
            // The server is stopped even when an assertion fails.
            api.stop();
        }
    }

    @Test
    public void buildButtonShowsDebugInfoAndDebugButton() throws Exception {
        // A push id stored under KEY_PUSH_ID in the default preferences becomes the PushId line.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("KEY_PUSH_ID", "push-42").commit();
        open("http://127.0.0.1:9", "", null);
        tap("Build v2.1.45");
        String deviceId = AppUtils.getDeviceId(app);
        // The device id and the profile id each keep their first 24 characters and end in twelve
        // asterisks. Each line, including the last, ends with a newline.
        assertTrue(screen().contains("BuildId:  1\nDeviceId:  " + deviceId.substring(0, 24) + "************\nProjectId:  "
                + AppUtils.getProjectId(app) + "\nApiAddress:  http://127.0.0.1:9\nDataVersion:  7\nProfileId:  0f8e7d6c-5b4a-4392-8170-************\nPushId:  push-42\n"));
        // The Debug mode button switches on the flag that AppUtils.isDebugMode reads.
        tap("Debug mode");
        assertTrue(AppUtils.isDebugMode(app));
    }
}
