/*
 * Checks the Events panel session page against an API started for each test. The API is seeded
 * with a sessionStatus entry for 22-16 holding two comments and a scan by this device. Tests read
 * the page's texts, count action-grid columns, run the bookmark, notes, attendance and feedback
 * actions, and inspect api.data to see what the server received. Edits to the project database go
 * through sql(), which clears AppResources, so each edit is followed by going back and opening the
 * page again.
 */
package au.com.welvavan.evie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import au.com.welvavan.evie.Models.ApiConfig;
import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.DatabaseFiles;
import au.com.welvavan.evie.Models.ModuleGroup;
import au.com.welvavan.evie.Models.ModuleStore;
import au.com.welvavan.evie.Models.Notes;
import au.com.welvavan.evie.Models.account.AccountStatus;
import au.com.welvavan.evie.Models.userstate.Bookmarks;
import au.com.welvavan.evie.stubs.ApiStandIn;
import ie.eventhaus.isl.isl.R;

/** The session page on the example project. */
@RunWith(RobolectricTestRunner.class)
public class SessionDetailTest {

    static final String PANEL = "Events panel";
    Context context = RuntimeEnvironment.getApplication();
    /**
     * Started before each test and stopped after it; its data is the JSON the tests seed, read and
     * change.
     */
    ApiStandIn api;
    MainActivity activity;

    @Before
    public void load() throws Exception {
        // The scan lists this device's id, so opening the panel with a profile set records the
        // type-2 setting "2-22-16", as checked in the actions test.
        api = ApiStandIn.start(new JSONObject().put("sessionStatus", new JSONObject().put("22-16", new JSONObject()
                .put("comments", new JSONArray().put("Great panel!").put("More Q&A"))
                .put("scans", new JSONArray().put(AppUtils.getDeviceId(context))))));
        AppHost.loadProject(AppHost.EXAMPLE, api.getUrl());
    }

    @After
    public void stop() {
        api.stop();
    }

    @Test
    public void pageShowsHeaderActionsCapsulesAndSections() {
        open();
        List<String> texts = screen();
        for (String text : new String[] { PANEL, "Day 1, afternoon", "Monday 3 June, 2:00pm - 3:00pm", "Room 2",
                "Lena Park", "Innovation", "Panel", "Description", "Four views.",
                "Presenters", "Judges", "Ravi Shah", "What did you like?", "Interactive Session" }) {
            assertTrue(text, texts.contains(text));
        }
        assertEquals(3, columns()); // six actions

        // Sub-sessions with their speakers (template 24 has no cell for them), no description;
        // 2/1/5503 hides the room.
        sql("INSERT INTO res_string VALUES (2, 1, 5503, '1'), (26, 4, 1, 'Noor Haddad')");
        sql("INSERT INTO res_multilink VALUES (24, 7, 26, 4)");
        AppHost.back(activity);
        AppHost.tap(activity, "Opening keynote");
        texts = screen();
        assertTrue(texts.contains("Workshop: hands on"));
        assertTrue(texts.contains("Noor Haddad"));
        assertFalse(texts.contains("Description"));
        assertFalse(texts.contains("Hall A"));

        // Two 550 modules: no button.
        sql("INSERT INTO res_module VALUES (11, 550, 2, 22, 16, 0)");
        AppHost.back(activity);
        AppHost.tap(activity, PANEL);
        assertFalse(screen().contains("Interactive Session"));
    }

    @Test
    public void actionsBookmarkNoteAndOpenTheirPages() throws Exception {
        activity = AppHost.start();
        // Set directly on AppResources before the panel opens; with it, the page records the scan
        // and the grid gains a fourth column.
        AppResources.getInstance(context).OAuthProfileId = "2a7c9a4e-0000-4000-8000-000000000002";
        AppHost.tap(activity, PANEL);
        // Comments arrive from the API after the page shows, so the test polls until the count of
        // the two seeded comments appears.
        await(() -> screen().contains("Comments (2)"));
        assertTrue(screen().contains("Comments (2)"));
        assertTrue(screen().contains("More Q&A"));
        assertNotNull(new AccountStatus(context).findSetting("2-22-16", 2)); // scanned
        assertEquals(4, columns()); // seven actions

        AppHost.tap(activity, "Bookmark");
        assertTrue(Bookmarks.isBookmarked(context, 22, 16));
        List<ModuleGroup> groups = ModuleStore.loadGroups(context);
        // The bookmark shows up at once in the first group loadGroups returns, titled Day 1.
        assertEquals("Day 1", groups.get(0).getTitle());
        assertEquals(16, groups.get(0).getEntries().get(0).getModule().getModuleId());
        AppHost.tap(activity, "Bookmark");
        assertFalse(Bookmarks.isBookmarked(context, 22, 16));

        AppHost.tap(activity, "Notes");
        note().setText("Ask about budgets");
        // The positive button saves the note, and idling lets the save finish before the note is
        // read back.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals("Ask about budgets", Notes.getNote(context, 22, 16));
        AppHost.tap(activity, "Notes");
        // Opening Notes again fills the field with the saved text.
        assertEquals("Ask about budgets", note().getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Room and Ask a question each open their own page.
        AppHost.tap(activity, "Room");
        assertEquals("Room 2", title());
        AppHost.back(activity);
        AppHost.tap(activity, "Ask a question");
        assertEquals("Panel Q&A", title());
    }

    @Test
    public void attendedKeepsTheRecordOnlyWhenTheServerAccepts() throws Exception {
        AppHost.signIn("2a7c9a4e-0000-4000-8000-000000000002", "");
        activity = AppHost.start();
        AppHost.tap(activity, "Opening keynote"); // no sessionStatus entry: 404
        AppHost.tap(activity, "Attended");
        assertEquals("Not sent.", message());
        // A refused request must leave no attendance setting behind.
        assertNull(new AccountStatus(context).findSetting("2-22-5", 2));

        JSONObject panel = api.data.getJSONObject("sessionStatus").getJSONObject("22-16");
        // With the seeded scan removed, the device id found in scans at the end can only come from
        // the Attended action.
        panel.remove("scans");
        // The earlier result dialog is closed before navigating away.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        AppHost.back(activity);
        AppHost.tap(activity, PANEL);
        AppHost.tap(activity, "Attended");
        assertEquals("Attendance recorded.", message());
        assertNotNull(new AccountStatus(context).findSetting("2-22-16", 2));
        assertEquals(AppUtils.getDeviceId(context), panel.getJSONArray("scans").getString(0));
    }

    @Test
    public void feedbackFormSubmitsAndGateDecidesWhetherItShowsAgain() throws Exception {
        // Field 3 of feedback template 201 is switched on, and resubmitAllowed is set as well;
        // with field 3 on, a sent form is hidden when the page opens again.
        sql("INSERT INTO res_string VALUES (201, 1, 3, '1')");
        context.getSharedPreferences("feedback", Context.MODE_PRIVATE).edit().putBoolean("resubmitAllowed", true).commit();
        open();
        AppHost.tap(activity, "The speakers");
        AppHost.tap(activity, "The Q&A");
        AppHost.findView(page(), EditText.class).setText("Longer please");
        assertEquals("Feedback sent.", submit());
        JSONObject sent = api.data.getJSONArray("feedbackReceived").getJSONObject(0);
        // The two tapped choices arrive as the answers [1,3], with the free text under other.
        assertEquals("[1,3]", sent.getJSONArray("answers").toString());
        assertEquals("Longer please", sent.getString("other"));

        // Sent with field 3 on: gone on reopening.
        AppHost.back(activity);
        AppHost.tap(activity, PANEL);
        assertFalse(screen().contains("What did you like?"));

        // Without field 3 it shows; closed, no reply.
        sql("DELETE FROM res_string WHERE module_template_id = 201");
        // Listing 1 under closedFeedback makes submission end in Not sent. Pointing the API at an
        // address that never answers gives No reply.
        api.data.put("closedFeedback", new JSONArray().put(1));
        AppHost.back(activity);
        AppHost.tap(activity, PANEL);
        AppHost.tap(activity, "The topics");
        assertEquals("Not sent.", submit());
        ApiConfig.setApiUrl("http://127.0.0.1:9");
        assertEquals("No reply.", submit());
    }

    void open() {
        activity = AppHost.start();
        AppHost.tap(activity, PANEL);
    }

    void sql(String statement) {
        // Opens the existing project file read-write, runs one statement and closes it, then
        // clears AppResources so pages built afterwards read the change.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DatabaseFiles.getProjectDbPath(context), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(statement);
        db.close();
        AppResources.clearInstance();
    }

    View page() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.page_container).getView();
    }

    List<String> screen() {
        return AppHost.texts(page());
    }

    /** Cells in the action grid's first row */
    int columns() {
        // Takes the ScrollView's content, then its first child and that child's first child, and
        // counts the children of the last one.
        ViewGroup list = (ViewGroup) AppHost.findView(page(), ScrollView.class).getChildAt(0);
        return ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildCount();
    }

    String title() {
        return ((TextView) activity.findViewById(R.id.page_title)).getText().toString();
    }

    /**
     * The note field is the EditText in the window of the most recent dialog.
     */
    static EditText note() {
        return AppHost.findView(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), EditText.class);
    }

    static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Polls up to 200 times, sleeping 20 ms and idling the looper between checks, so it waits
     * about four seconds at most. It returns without failing on timeout, leaving the caller's
     * assertion to catch it.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            AppHost.idle();
        }
    }

    String submit() throws InterruptedException {
        // Resetting first makes await wait for the reply dialog instead of finding an earlier
        // dialog at once.
        ShadowAlertDialog.reset();
        AppHost.tap(activity, "Submit");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return message();
    }
}
