/*
 * Tests what tapping each kind of link item on the example home page starts. setUp rebuilds the
 * project, adds a template 91 section to the home page and the strings for the look-up error and
 * the leave-app dialog. Each test's start call then adds one link per "type, value" pair, closes
 * the database and launches MainActivity, so a test's own sql must come before start. tap finds an
 * item by its "type value" label and returns the next started intent, or null when the tap shows a
 * dialog, fragment or toast instead.
 */
package au.com.welvavan.evie.Core;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.provider.CalendarContract;
import android.support.v4.content.FileProvider;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import au.com.welvavan.evie.AppHost;
import au.com.welvavan.evie.MainActivity;
import au.com.welvavan.evie.Models.DatabaseFiles;
import au.com.welvavan.evie.Models.ProfileStore;
import au.com.welvavan.evie.SharedUI.VideoPlayerActivity;
import au.com.welvavan.evie.Views.HereMaps;
import au.com.welvavan.evie.fragments.DocumentFragment;
import au.com.welvavan.evie.stubs.ApiStandIn;
import ie.eventhaus.isl.isl.R;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Link items: the app starts on the example project, whose home page lists link
 * items (template 91) of the given types and values; each tap is checked by what it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkClickListenerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These bytes are served or copied in every PDF case, and assertPdfOpened compares the cached
     * copy with them.
     */
    private final byte[] pdf = "%PDF-1.4 test".getBytes();
    /**
     * Open from setUp until start closes it.
     */
    private SQLiteDatabase db;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // AsyncTask work runs at once on the calling thread, so downloads and look-ups finish
        // within the tap.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // FileProvider keeps its roots across tests, and each test has another cache folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        AppHost.loadProject(AppHost.EXAMPLE, "http://127.0.0.1:9");
        db = SQLiteDatabase.openDatabase(DatabaseFiles.getProjectDbPath(app), null, SQLiteDatabase.OPEN_READWRITE);
        // The 11 in this row's first column matches the first column of the res_multilink rows
        // that start inserts.
        sql("INSERT INTO res_template_section VALUES (11, 9, 101, 0, 91, 0)");
        // These strings supply the texts the tests check, such as the toast "Look-up failed" and
        // the dialog message "Leave the app?".
        sql("INSERT INTO res_string VALUES (7, 1, 404, 'Look-up failed'), (7, 1, 406, 'Open link'), (7, 1, 407, 'Leave the app?'), (7, 1, 408, 'Open')");
    }

    private void sql(String statement, Object... args) {
        db.execSQL(statement, args);
    }

    /** Link items "type value" on the home page, then the app's start. */
    private void start(Object... links) {
        // Arguments come in type, value pairs, and an odd count throws
        // ArrayIndexOutOfBoundsException. For index i, string 1 is the label tap searches for, 130
        // is the type and 131 the value; for example, start(4, "1300000000") gives the label "4
        // 1300000000".
        for (int i = 0; i < links.length; i += 2) {
            sql("INSERT INTO res_multilink VALUES (11, 1, 91, ?)", i);
            sql("INSERT INTO res_string VALUES (91, ?, 1, ?), (91, ?, 130, ?), (91, ?, 131, ?)",
                    i, links[i] + " " + links[i + 1], i, links[i], i, links[i + 1]);
        }
        // The app reads the complete rows once this is closed. Any sql call after start would hit
        // a closed database.
        db.close();
        activity = AppHost.start();
    }

    private Intent tap(int type, String value) {
        AppHost.tap(activity, type + " " + value);
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertView(Intent intent, String uri) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    private void assertPdfOpened(Intent intent) throws Exception {
        assertEquals("application/pdf", intent.getType());
        // The file is copied to documents/document.pdf in the cache and offered through the
        // documents FileProvider authority.
        assertEquals("content://ie.eventhaus.isl.isl.documents/documents/document.pdf", intent.getDataString());
        assertArrayEquals(pdf, Files.readAllBytes(new File(app.getCacheDir(), "documents/document.pdf").toPath()));
    }

    private static String mapText(Intent intent) {
        // Launches HereMaps with the tapped intent and reads the first text in its content view,
        // which lists what it was given.
        HereMaps map = Robolectric.buildActivity(HereMaps.class, intent).setup().get();
        ViewGroup content = map.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void webLinksFileUrisAndAttachments() throws Exception {
        // A loopback server on a free port answers every path with the PDF bytes.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, pdf.length);
            exchange.getResponseBody().write(pdf);
            exchange.close();
        });
        server.start();
        String pdfUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/guide.pdf";
        start(1, "www.company.example", 2, "file:///sdcard/My Notes.html", 3, "media.example/intro.MP4",
                3, "https://docs.example/agenda.docx", 3, pdfUrl);

        // A web link asks first; the confirm button opens it in the browser.
        assertNull(tap(1, "www.company.example"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Leave the app?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertView(shadowOf(app).getNextStartedActivity(), "http://www.company.example");

        // The space in the file URI is sent as %20.
        assertView(tap(2, "file:///sdcard/My Notes.html"), "file:///sdcard/My%20Notes.html");

        Intent video = tap(3, "media.example/intro.MP4");
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://media.example/intro.MP4", video.getStringExtra("videoAddress"));

        // A document link that is not a PDF is opened as is.
        assertView(tap(3, "https://docs.example/agenda.docx"), "https://docs.example/agenda.docx");
        try {
            // A .pdf link is downloaded from the local server and opened from the cache, and the
            // server is stopped whatever the outcome.
            assertPdfOpened(tap(3, pdfUrl));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void documentsAndItemActions() throws Exception {
        File source = new File(app.getFilesDir(), "handout.pdf");
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write(pdf);
        }
        // For type 6, only the first comma splits the URL from a title, which may hold more
        // commas. Type 7 values start with an action number, here 1, 2, 7, 6 and 5, followed by
        // that action's argument.
        start(6, "file:///android_asset/venue guide.html,Venue, guide", 7, "1,notes.html,Notes", 7, "2,https://event.example/a b",
                7, "7,tel:1300000000", 7, "6,file:///v/talk 1.m4v", 7, "5,file://" + source.getAbsolutePath());

        // Documents open one level below the home page.
        assertNull(tap(6, "file:///android_asset/venue guide.html,Venue, guide"));
        // Following DocumentFragment's layout, child 0 is the title and child 1 the WebView.
        ViewGroup layout = (ViewGroup) shownDocument().getView();
        assertEquals("Venue, guide", ((TextView) layout.getChildAt(0)).getText().toString());
        assertEquals("file:///android_asset/venue%20guide.html", shadowOf((WebView) layout.getChildAt(1)).getLastLoadedUrl());

        AppHost.back(activity);
        // Action 1 with a bare file name also pushes a DocumentFragment.
        assertNull(tap(7, "1,notes.html,Notes"));
        shownDocument();
        AppHost.back(activity);

        // Unlike type 1, this web link opens with no confirm dialog, with its space encoded.
        assertView(tap(7, "2,https://event.example/a b"), "https://event.example/a%20b");
        assertView(tap(7, "7,tel:1300000000"), "tel:1300000000");
        assertEquals("file:///v/talk%201.m4v", tap(7, "6,file:///v/talk 1.m4v").getStringExtra("videoAddress"));
        // Action 5 copies a local file into the cache and opens it like the downloaded PDF.
        assertPdfOpened(tap(7, "5,file://" + source.getAbsolutePath()));
    }

    private DocumentFragment shownDocument() {
        // A single back stack entry means one level below the home page.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        return (DocumentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.page_container);
    }

    @Test
    public void maps() {
        // Pairs cover map types 9 to 18. The last one gives type 13 a latitude that is not a
        // number.
        start(9, "53.3498,-6.2603", 10, "53.3498,-6.2603,Hall (A) 1", 11, "Convention Centre Dublin", 12, "53.3498,-6.2603",
                17, "53.1,-6.1,53.3498,-6.2603", 14, "53.3498,-6.2603,12,4", 13, "53.3498,-6.2603", 15, "53.1,-6.1,53.3498,-6.2603,1,0",
                15, "53.1,-6.1,53.3498,-6.2603,0,1", 16, "53.1,-6.1,53.3498,-6.2603", 18, "53.3498,-6.2603", 13, "north,-6.2603");

        // Outside demo mode: Google Maps URLs.
        assertView(tap(9, "53.3498,-6.2603"), "http://maps.google.com/maps?daddr=53.3498,-6.2603");
        // The label's brackets are dropped and its spaces become + in the geo query.
        assertView(tap(10, "53.3498,-6.2603,Hall (A) 1"), "geo:53.3498,-6.2603?q=53.3498,-6.2603(Hall+A+1)");
        assertView(tap(11, "Convention Centre Dublin"), "http://maps.google.com/maps?daddr=Convention+Centre+Dublin");
        // Type 12 opens the bare maps URL, without the coordinates.
        assertView(tap(12, "53.3498,-6.2603"), "http://maps.google.com/maps");
        assertView(tap(17, "53.1,-6.1,53.3498,-6.2603"), "http://maps.google.com/maps?saddr=53.1,-6.1&daddr=53.3498,-6.2603");
        // Type 14 starts no activity.
        assertNull(tap(14, "53.3498,-6.2603,12,4"));

        // HereMaps where the code sends it, showing what it was sent.
        assertEquals("Centre 53.349800,-6.260300", mapText(tap(13, "53.3498,-6.2603")));
        // With flags 1,0, type 15 puts a marker on the start point and routes from it; with 0,1 it
        // routes from the user's position. Coordinates are shown with six decimals.
        assertEquals("Centre 53.100000,-6.100000\nMarker 53.100000,-6.100000\nRoute 53.100000,-6.100000 to 53.349800,-6.260300",
                mapText(tap(15, "53.1,-6.1,53.3498,-6.2603,1,0")));
        assertEquals("Centre 53.100000,-6.100000\nRoute from your position to 53.349800,-6.260300",
                mapText(tap(15, "53.1,-6.1,53.3498,-6.2603,0,1")));
        // Types 16 and 18 centre on the destination.
        assertEquals("Centre 53.349800,-6.260300\nRoute 53.100000,-6.100000 to 53.349800,-6.260300",
                mapText(tap(16, "53.1,-6.1,53.3498,-6.2603")));
        assertEquals("Centre 53.349800,-6.260300\nRoute from your position to 53.349800,-6.260300",
                mapText(tap(18, "53.3498,-6.2603")));
        // A latitude that is not a number starts nothing.
        assertNull(tap(13, "north,-6.2603"));

        // A HereMaps intent with venueId and spaceId shows them after the centre.
        Intent venue = new Intent(app, HereMaps.class).putExtra("lat", 53.3498).putExtra("long", -6.2603)
                .putExtra("venueId", "12").putExtra("spaceId", "4");
        assertEquals("Centre 53.349800,-6.260300\nVenue 12, space 4", mapText(venue));
        // Given only backup coordinates and startAtUserPos, the map centres on the backup point
        // and follows the user's position.
        Intent fallback = new Intent(app, HereMaps.class).putExtra("backupLat", 53.1).putExtra("backupLong", -6.1)
                .putExtra("startAtUserPos", true);
        assertEquals("Centre 53.100000,-6.100000\nFollowing your position", mapText(fallback));
    }

    @Test
    public void phoneEmailAndSocialProfiles() throws Exception {
        // The server's LinkedIn entries are keyed in lower case, while the item values are
        // capitalised. "expo events" has a profile id and URL, and "expo speaker" only a URL.
        ApiStandIn api = ApiStandIn.start(new JSONObject()
                .put("linkedin", new JSONObject()
                        .put("expo events", new JSONObject().put("profileId", 777).put("url", "https://www.linkedin.com/in/expo-events"))
                        .put("expo speaker", new JSONObject().put("url", "https://www.linkedin.com/pub/expo-speaker"))));
        try {
            // The stored profile is pointed at this server after setUp's address, so look-ups
            // reach it.
            ProfileStore profile = new ProfileStore();
            profile.load(app, app.getString(R.string.projectId));
            profile.apiUrl = api.getUrl();
            profile.save(app);
            start(4, "1300000000", 5, "info@company.example", 19, "@expoapp", 20, "ExpoEvents", 21, "@expo.app",
                    22, "12345", 22, "https://www.linkedin.com/in/Expo", 22, "Expo Events", 22, "Expo Speaker", 22, "Nobody Known",
                    22, "in.linkedin.com/view?id=4242&trk=x");

            // A phone item opens the dialer rather than calling.
            Intent dial = tap(4, "1300000000");
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:1300000000", dial.getDataString());
            // Email starts a chooser that wraps a SENDTO intent to the address.
            Intent email = tap(5, "info@company.example").getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SENDTO, email.getAction());
            assertEquals("info@company.example", email.getData().getSchemeSpecificPart());

            // The leading @ is dropped from handles, and the Facebook name is lower-cased.
            assertView(tap(19, "@expoapp"), "twitter://user?screen_name=expoapp");
            assertView(tap(20, "ExpoEvents"), "https://www.facebook.com/expoevents");
            assertView(tap(21, "@expo.app"), "https://www.instagram.com/expo.app");

            // LinkedIn without its app: numbers and URLs open in the browser, anything else is
            // looked up through the API server.
            assertView(tap(22, "12345"), "http://www.linkedin.com/profile/view?id=12345");
            // A LinkedIn URL is opened lower-cased.
            assertView(tap(22, "https://www.linkedin.com/in/Expo"), "https://www.linkedin.com/in/expo");
            assertView(tap(22, "Expo Events"), "https://www.linkedin.com/in/expo-events");
            assertView(tap(22, "Expo Speaker"), "https://www.linkedin.com/pub/expo-speaker");
            // A name the server doesn't know starts nothing and shows the toast text of string
            // 404.
            assertNull(tap(22, "Nobody Known"));
            assertEquals("Look-up failed", ShadowToast.getTextOfLatestToast());

            // With the app: profile ids open in it.
            PackageInfo linkedIn = new PackageInfo();
            // Once a package of this name is installed, profile ids open in it: 777 comes from the
            // server and 4242 from the URL's id parameter.
            linkedIn.packageName = "com.linkedin.android";
            shadowOf(app.getPackageManager()).installPackage(linkedIn);
            assertView(tap(22, "Expo Events"), "linkedin://profile/777");
            assertView(tap(22, "in.linkedin.com/view?id=4242&trk=x"), "linkedin://profile/4242");
        } finally {
            api.stop();
        }
    }

    @Test
    public void addToCalendar() {
        // These rows give a session with a title, start and end times, a day and a location, an
        // event with first and last days only, and the time zone string.
        sql("INSERT INTO res_string VALUES (22, 18, 1, 'Keynote'), (22, 18, 100, '09:30'), (22, 18, 101, '10:15'), (21, 9, 2, '2024-05-02'),"
                + " (97, 3, 1, 'Main Hall'), (101, 7, 1, 'Gala Week'), (101, 7, 102, '2024-05-01'), (101, 7, 103, '2024-05-03'), (1, 1, 12, 'Europe/Dublin')");
        sql("INSERT INTO res_module VALUES (18, 22, 1, 23, 3, 0), (3, 23, 1, 21, 9, 0)");
        sql("INSERT INTO res_link VALUES (22, 18, 97, 3)");
        start(23, "22,18", 23, "101,7");

        Intent session = tap(23, "22,18");
        assertEquals(Intent.ACTION_VIEW, session.getAction());
        // The session's begin and end combine its day with its two times.
        assertStartsAt(2024, 5, 2, 9, 30, session.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertStartsAt(2024, 5, 2, 10, 15, session.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        // The calendar insert through the content resolver carries the title and the location.
        android.content.ContentValues values = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("Keynote", values.getAsString(CalendarContract.Events.TITLE));
        assertEquals("Main Hall", values.getAsString(CalendarContract.Events.EVENT_LOCATION));

        Intent event = tap(23, "101,7");
        // An event with only days runs from 08:00 on its first day to 08:00 on its last.
        assertStartsAt(2024, 5, 1, 8, 0, event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertStartsAt(2024, 5, 3, 8, 0, event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
    }

    /** Within the minute: addToCalendar keeps the clock's seconds. */
    private static void assertStartsAt(int year, int month, int day, int hour, int minute, long millis) {
        Calendar expected = Calendar.getInstance();
        // The expected time uses the default time zone, with month - 1 because Calendar months
        // count from 0.
        expected.set(year, month - 1, day, hour, minute, 0);
        expected.set(Calendar.MILLISECOND, 0);
        long offset = millis - expected.getTimeInMillis();
        // Any offset from 0 to 59999 ms passes; for example, a begin computed at 09:30:42 gives
        // 42000.
        assertTrue("off by " + offset + " ms", offset >= 0 && offset < 60000);
    }
}
