/*
 * Tests the interactive session page against ApiStandIn, which serves one session object under key
 * "1". state() changes that object in place, and later assertions expect later replies to carry
 * the changes. setUp runs AsyncTasks synchronously and sets a first state. open() starts the
 * activity, goes to Opening keynote and then Interactive Session, and advances the main looper.
 * pass() moves the paused main looper clock so timed refreshes and animations run. Assertions read
 * the status badge colour filter, the enabled state of the card items, the misc buttons and the
 * page title.
 */
package au.com.welvavan.evie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import au.com.welvavan.evie.Models.DatabaseFiles;
import au.com.welvavan.evie.Models.SessionStatusColors;
import au.com.welvavan.evie.Views.StandaloneInteractiveSession.InteractiveSessionDropdownMenu;
import au.com.welvavan.evie.stubs.ApiStandIn;
import ie.eventhaus.isl.isl.R;

/** The interactive session page of the example project, session 1 on the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InteractiveSessionTest {

    ApiStandIn api;
    JSONObject session = new JSONObject();
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        api = ApiStandIn.start(new JSONObject().put("interactiveSessions", new JSONObject().put("1", session)));
        AppHost.loadProject(AppHost.EXAMPLE, api.getUrl());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // First state: status 2 with questions allowed, discussion off and an open poll question.
        state(2, true, false, "Which track next?");
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void cardFollowsSessionAtIntervalUntilPageStops() throws Exception {
        open();
        View card = view(R.id.is_card);
        assertTitle("New Poll: \"Which track next?\"", 2, true);
        // Items are item1, item2, item3 and the bottom section; item2 is off because discussion is
        // not allowed.
        assertItems(card, true, false, true, true);

        state(3, true, true, null);
        // After 500 ms the card still shows the old state; only after a further 1200 ms does the
        // closed state appear, so the card refreshes on an interval rather than at once.
        pass(500);
        assertTitle("New Poll: \"Which track next?\"", 2, true);
        pass(1200);
        assertTitle("Closed: View Results", 3, true);
        // In status 3 item2 and item3 stay disabled even with both flags true, so the status also
        // gates them.
        assertItems(card, true, false, false, true);

        state(1, false, true, null);
        pass(2000);
        assertTitle("Accepting Questions", 1, true);
        // With no question, item1 is disabled, while discussion being allowed enables item2.
        assertItems(card, false, true, false, true);

        state(0, true, true, null);
        pass(2000);
        assertTitle("Session opening soon", 0, false);
        // Status 0 disables every item, the bottom section included, and hides the more marker
        // despite both flags being true.
        assertItems(card, false, false, false, false);

        // Another page stops the sync: the card keeps its state.
        AppHost.tap(activity, "Notes");
        state(4, false, false, null);
        pass(4000);
        // The card reference was taken before leaving, so this checks the old view, which still
        // shows status 0 after 4000 ms.
        assertEquals(filter(0), card.findViewById(R.id.session_status).getBackground().getColorFilter());
        AppHost.back(activity);
        pass(1000);
        // Back on the page, the card catches up to status 4 within one second.
        assertTitle("Finished", 4, false);
    }

    @Test
    public void cardItemsAndBottomOpenWhatTheyName() throws Exception {
        open();
        // With an open question the bottom section opens the poll.
        tapAndBack(R.id.bottom_section, "Keynote poll");
        tapAndBack(R.id.item1, "Keynote poll");
        tapAndBack(R.id.item2, "Keynote discussion");
        tapAndBack(R.id.item3, "Keynote questions");
        state(1, true, false, null);
        pass(2000);
        // In status 1 with no question the bottom section opens the questions page instead.
        tapAndBack(R.id.bottom_section, "Keynote questions");
    }

    @Test
    public void miscButtonsShowPerModulesAndPollAccess() throws Exception {
        open();
        // With every module present, the misc buttons are stacked vertically.
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) view(R.id.is_misc_buttons).findViewById(R.id.item1).getParent()).getOrientation());
        AppHost.tap(activity, "About");
        assertEquals("About the event", title());
        AppHost.back(activity);
        AppHost.tap(activity, "Polls");
        assertEquals("Keynote poll", title());
        AppHost.back(activity);
        AppHost.tap(activity, "Notes");
        assertEquals("Opening keynote", title());

        // The polls need login and no profile links them; no about module.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DatabaseFiles.getProjectDbPath(RuntimeEnvironment.getApplication()), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("UPDATE res_module SET requires_login = 1 WHERE template_id = 330");
        db.execSQL("DELETE FROM res_module WHERE template_id = 30");
        db.close();
        // A fresh activity is started so the page reads the changed modules.
        open();
        View misc = view(R.id.is_misc_buttons);
        // With only one button left, its parent switches to a horizontal layout and the other two
        // buttons are hidden.
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) misc.findViewById(R.id.item3).getParent()).getOrientation());
        assertEquals(View.GONE, misc.findViewById(R.id.item1).getVisibility());
        assertEquals(View.GONE, misc.findViewById(R.id.item2).getVisibility());
        assertEquals(View.VISIBLE, misc.findViewById(R.id.item3).getVisibility());
    }

    @Test
    public void dropdownForwardsOnlyWhileExpandedAndShowsDot() throws Exception {
        open();
        AppHost.tap(activity, "Notifications");
        // While the dropdown is collapsed, a tap on Notifications leaves the session page in
        // place.
        assertEquals("Live Q&A", title());

        AppHost.tap(activity, "Menu");
        // One second lets the dropdown finish expanding before the next tap.
        pass(1000);
        AppHost.tap(activity, "Notifications");
        assertEquals("My profile", title());
        AppHost.back(activity);

        AppHost.tap(activity, "Menu");
        pass(1000);
        // A second tap on Menu collapses it again, so Change event is not forwarded.
        AppHost.tap(activity, "Menu");
        pass(1000);
        AppHost.tap(activity, "Change event");
        assertEquals("Live Q&A", title());

        View dot = view(R.id.is_menu_notification_icon);
        // The notification dot starts fully transparent and fades in within 400 ms once shown.
        assertEquals(0f, dot.getAlpha(), 0f);
        ((InteractiveSessionDropdownMenu) view(R.id.is_dropdown_menu)).setNotificationVisible(true);
        pass(400);
        assertEquals(1f, dot.getAlpha(), 0f);

        AppHost.tap(activity, "Menu");
        pass(1000);
        AppHost.tap(activity, "Change event");
        assertEquals("Welcome", title());
    }

    void state(int status, boolean aaq, boolean discussion, String question) throws Exception {
        // Putting a null question removes the key from the org.json object, so the reply carries
        // no question at all.
        session.put("sessionStatus", status).put("allowAAQ", aaq).put("allowDiscussion", discussion)
                .put("question", question == null ? null : new JSONObject().put("id", 7).put("text", question));
    }

    void open() {
        activity = AppHost.start();
        AppHost.tap(activity, "Opening keynote");
        AppHost.tap(activity, "Interactive Session");
        pass(1000);
    }

    void assertTitle(String text, int state, boolean more) {
        assertTrue(AppHost.texts(view(R.id.poll_container)).contains(text));
        // PorterDuffColorFilter equality compares colour and mode, so this matches the badge
        // against the colour for the expected status.
        assertEquals(filter(state), view(R.id.session_status).getBackground().getColorFilter());
        assertEquals(more ? View.VISIBLE : View.GONE, view(R.id.more).getVisibility());
    }

    static PorterDuffColorFilter filter(int state) {
        return new PorterDuffColorFilter(SessionStatusColors.INSTANCE.colorFor(state), PorterDuff.Mode.SRC_IN);
    }

    static void assertItems(View card, boolean... enabled) {
        int[] ids = { R.id.item1, R.id.item2, R.id.item3, R.id.bottom_section };
        // enabled needs at least four values, in the order item1, item2, item3, bottom section.
        for (int i = 0; i < ids.length; i++) assertEquals(enabled[i], card.findViewById(ids[i]).isEnabled());
    }

    void tapAndBack(int id, String page) {
        // The click goes straight to the card child, and idle() lets the navigation finish before
        // the title is read.
        view(R.id.is_card).findViewById(id).performClick();
        AppHost.idle();
        assertEquals(page, title());
        AppHost.back(activity);
        pass(1000);
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    String title() {
        return ((TextView) activity.findViewById(R.id.page_title)).getText().toString();
    }

    static void pass(int ms) {
        // Runs every main looper task that falls due within the given time, which is how interval
        // refreshes and animations advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

}
