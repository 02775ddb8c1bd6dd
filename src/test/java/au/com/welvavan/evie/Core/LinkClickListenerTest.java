package au.com.welvavan.evie.Core;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.DatabaseFiles;
import au.com.welvavan.evie.Models.NavigationCallbacks;
import au.com.welvavan.evie.Models.ProfileStore;
import au.com.welvavan.evie.SharedUI.VideoPlayerActivity;
import au.com.welvavan.evie.Views.HereMaps;
import au.com.welvavan.evie.fragments.DocumentFragment;
import au.com.welvavan.evie.stubs.ApiStandIn;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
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

/** The five jobs of link items: each tap is checked by the intent or page that it starts. */
@RunWith(RobolectricTestRunner.class)
public class LinkClickListenerTest {

    /** Stands in for the launcher activity: records the pages it is asked to show. */
    public static class Host extends FragmentActivity implements NavigationCallbacks {
        Fragment shown;
        int shownIndex = -1;
        public void replaceFragment(Fragment fragment, int groupIndex, Boolean addToBackStack) {
            shown = fragment;
            shownIndex = groupIndex;
            android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(android.R.id.content, fragment);
            if (addToBackStack) transaction.addToBackStack(null);
            transaction.commit();
            getSupportFragmentManager().executePendingTransactions();
        }
        public void addFragment(Fragment fragment) { }
        public void openUrl(String url, String options) { }
        public void openItem(int tid, int mid, int iid) { }
        public Context getHostContext() { return this; }
        public void goBack() { }
        public void refresh() { }
        public void setTitle(String title) { }
        public void setSectionEnabled(String item, boolean enabled) { }
        public void showProgress() { }
        public void showMessage(String message, int duration) { }
        public void hideProgress() { }
        public boolean isVisible() { return true; }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private Host host;
    private Fragment page;
    private SQLiteDatabase db;
    private final byte[] pdf = "%PDF-1.4 test".getBytes();

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // FileProvider keeps its roots across tests, and each test has another cache folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        String path = DatabaseFiles.getProjectDbPath(app);
        DatabaseFiles.ensureProjectDb(app, path);
        db = AppUtils.openDatabase(path);
        string(7, 1, 8, "Looking up profile");
        string(7, 1, 404, "Look-up failed");
        string(7, 1, 406, "Open link");
        string(7, 1, 407, "Leave the app?");
        string(7, 1, 408, "Open");
        host = Robolectric.buildActivity(Host.class).setup().get();
        page = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
    }

    @After
    public void tearDown() {
        db.close();
    }

    private void string(int templateId, int moduleId, int stringId, String value) {
        db.execSQL("INSERT INTO res_string VALUES (?, ?, ?, ?)", new Object[]{templateId, moduleId, stringId, value});
    }

    private Intent tap(int type, String value) {
        AppResources.clearInstance();
        new LinkClickListener(page, type, value).onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertView(Intent intent, String uri) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    private void assertPdfOpened(Intent intent) throws Exception {
        assertEquals("application/pdf", intent.getType());
        assertEquals("content://ie.eventhaus.isl.isl.documents/documents/document.pdf", intent.getDataString());
        assertArrayEquals(pdf, Files.readAllBytes(new File(app.getCacheDir(), "documents/document.pdf").toPath()));
    }

    private static String mapText(Intent intent) {
        HereMaps map = Robolectric.buildActivity(HereMaps.class, intent).setup().get();
        ViewGroup content = map.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void webLinksFileUrisAndAttachments() throws Exception {
        // A web link asks first; the confirm button opens it in the browser.
        assertNull(tap(1, "www.company.example"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Leave the app?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertView(shadowOf(app).getNextStartedActivity(), "http://www.company.example");

        assertView(tap(2, "file:///sdcard/My Notes.html"), "file:///sdcard/My%20Notes.html");

        Intent video = tap(3, "media.example/intro.MP4");
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://media.example/intro.MP4", video.getStringExtra("videoAddress"));

        assertView(tap(3, "https://docs.example/agenda.docx"), "https://docs.example/agenda.docx");

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, pdf.length);
            exchange.getResponseBody().write(pdf);
            exchange.close();
        });
        server.start();
        try {
            assertPdfOpened(tap(3, "http://127.0.0.1:" + server.getAddress().getPort() + "/guide.pdf"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void documentsAndItemActions() throws Exception {
        assertNull(tap(6, "file:///android_asset/venue guide.html,Venue, guide"));
        DocumentFragment document = (DocumentFragment) host.shown;
        assertEquals(0, host.shownIndex);
        assertEquals(1, host.getSupportFragmentManager().getBackStackEntryCount());
        ViewGroup layout = (ViewGroup) document.getView();
        assertEquals("Venue, guide", ((TextView) layout.getChildAt(0)).getText().toString());
        assertEquals("file:///android_asset/venue%20guide.html", shadowOf((WebView) layout.getChildAt(1)).getLastLoadedUrl());

        // Action type 1 is a document too, one level below the page shown now.
        assertNull(tap(7, "1,notes.html,Notes"));
        assertTrue(host.shown instanceof DocumentFragment);
        assertEquals(1, host.shownIndex);
        assertEquals(2, host.getSupportFragmentManager().getBackStackEntryCount());

        assertView(tap(7, "2,https://event.example/a b"), "https://event.example/a%20b");
        assertView(tap(7, "7,tel:1300000000"), "tel:1300000000");
        assertEquals("file:///v/talk%201.m4v", tap(7, "6,file:///v/talk 1.m4v").getStringExtra("videoAddress"));

        File source = new File(app.getFilesDir(), "handout.pdf");
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write(pdf);
        }
        assertPdfOpened(tap(7, "5,file://" + source.getAbsolutePath()));
    }

    @Test
    public void maps() {
        // Outside demo mode: Google Maps URLs.
        assertView(tap(9, "53.3498,-6.2603"), "http://maps.google.com/maps?daddr=53.3498,-6.2603");
        assertView(tap(10, "53.3498,-6.2603,Hall (A) 1"), "geo:53.3498,-6.2603?q=53.3498,-6.2603(Hall+A+1)");
        assertView(tap(11, "Convention Centre Dublin"), "http://maps.google.com/maps?daddr=Convention+Centre+Dublin");
        assertView(tap(12, "53.3498,-6.2603"), "http://maps.google.com/maps");
        assertView(tap(17, "53.1,-6.1,53.3498,-6.2603"), "http://maps.google.com/maps?saddr=53.1,-6.1&daddr=53.3498,-6.2603");
        assertNull(tap(14, "53.3498,-6.2603,12,4"));

        // HereMaps where the code sends it, showing what it was sent.
        assertEquals("Centre 53.349800,-6.260300", mapText(tap(13, "53.3498,-6.2603")));
        assertEquals("Centre 53.100000,-6.100000\nMarker 53.100000,-6.100000\nRoute 53.100000,-6.100000 to 53.349800,-6.260300",
                mapText(tap(15, "53.1,-6.1,53.3498,-6.2603,1,0")));
        assertEquals("Centre 53.100000,-6.100000\nRoute from your position to 53.349800,-6.260300",
                mapText(tap(15, "53.1,-6.1,53.3498,-6.2603,0,1")));
        assertEquals("Centre 53.349800,-6.260300\nRoute 53.100000,-6.100000 to 53.349800,-6.260300",
                mapText(tap(16, "53.1,-6.1,53.3498,-6.2603")));
        assertEquals("Centre 53.349800,-6.260300\nRoute from your position to 53.349800,-6.260300",
                mapText(tap(18, "53.3498,-6.2603")));
        assertNull(tap(13, "north,-6.2603"));

        Intent venue = new Intent(app, HereMaps.class).putExtra("lat", 53.3498).putExtra("long", -6.2603)
                .putExtra("venueId", "12").putExtra("spaceId", "4");
        assertEquals("Centre 53.349800,-6.260300\nVenue 12, space 4", mapText(venue));
        Intent fallback = new Intent(app, HereMaps.class).putExtra("backupLat", 53.1).putExtra("backupLong", -6.1)
                .putExtra("startAtUserPos", true);
        assertEquals("Centre 53.100000,-6.100000\nFollowing your position", mapText(fallback));
    }

    @Test
    public void phoneEmailAndSocialProfiles() throws Exception {
        Intent dial = tap(4, "1300000000");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:1300000000", dial.getDataString());
        Intent chooser = tap(5, "info@company.example");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getScheme());
        assertEquals("info@company.example", email.getData().getSchemeSpecificPart());

        assertView(tap(19, "@evieapp"), "twitter://user?screen_name=evieapp");
        assertView(tap(20, "EvieEvents"), "https://www.facebook.com/evieevents");
        assertView(tap(21, "@evie.app"), "https://www.instagram.com/evie.app");

        // LinkedIn without its app: numbers and URLs open in the browser.
        assertView(tap(22, "12345"), "http://www.linkedin.com/profile/view?id=12345");
        assertView(tap(22, "https://www.linkedin.com/in/Evie"), "https://www.linkedin.com/in/evie");

        // Anything else is looked up through the API server.
        ApiStandIn api = ApiStandIn.start(new JSONObject()
                .put("linkedin", new JSONObject()
                        .put("evie events", new JSONObject().put("profileId", 777).put("url", "https://www.linkedin.com/in/evie-events"))
                        .put("evie speaker", new JSONObject().put("url", "https://www.linkedin.com/pub/evie-speaker"))));
        try {
            ProfileStore profile = new ProfileStore();
            profile.load(app, AppUtils.getProjectId(app));
            profile.apiUrl = api.getUrl();
            profile.save(app);

            assertView(tap(22, "Evie Events"), "https://www.linkedin.com/in/evie-events");
            assertView(tap(22, "Evie Speaker"), "https://www.linkedin.com/pub/evie-speaker");
            assertNull(tap(22, "Nobody Known"));
            assertEquals("Look-up failed", ShadowToast.getTextOfLatestToast());

            // With the app: profile ids open in it.
            PackageInfo linkedIn = new PackageInfo();
            linkedIn.packageName = "com.linkedin.android";
            shadowOf(app.getPackageManager()).installPackage(linkedIn);
            assertView(tap(22, "Evie Events"), "linkedin://profile/777");
            assertView(tap(22, "in.linkedin.com/view?id=4242&trk=x"), "linkedin://profile/4242");
        } finally {
            api.stop();
        }
    }

    @Test
    public void addToCalendar() {
        string(22, 5, 1, "Keynote");
        string(22, 5, 100, "09:30");
        string(22, 5, 101, "10:15");
        string(21, 9, 2, "2024-05-02");
        string(97, 3, 1, "Main Hall");
        string(101, 7, 1, "Gala Week");
        string(101, 7, 102, "2024-05-01");
        string(101, 7, 103, "2024-05-03");
        string(1, 1, 12, "Europe/Dublin");
        db.execSQL("INSERT INTO res_module VALUES (?, ?, ?, ?, ?, ?), (?, ?, ?, ?, ?, ?)",
                new Object[]{5, 22, 1, 23, 3, 0, 3, 23, 1, 21, 9, 0});
        db.execSQL("INSERT INTO res_link VALUES (?, ?, ?, ?)", new Object[]{22, 5, 97, 3});

        Intent session = tap(23, "22,5");
        assertEquals(Intent.ACTION_VIEW, session.getAction());
        assertStartsAt(2024, 5, 2, 9, 30, session.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertStartsAt(2024, 5, 2, 10, 15, session.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        android.content.ContentValues values = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("Keynote", values.getAsString(CalendarContract.Events.TITLE));
        assertEquals("Main Hall", values.getAsString(CalendarContract.Events.EVENT_LOCATION));

        Intent event = tap(23, "101,7");
        assertStartsAt(2024, 5, 1, 8, 0, event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertStartsAt(2024, 5, 3, 8, 0, event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
    }

    /** Within the minute: addToCalendar keeps the clock's seconds. */
    private static void assertStartsAt(int year, int month, int day, int hour, int minute, long millis) {
        Calendar expected = Calendar.getInstance();
        expected.set(year, month - 1, day, hour, minute, 0);
        expected.set(Calendar.MILLISECOND, 0);
        long offset = millis - expected.getTimeInMillis();
        assertTrue("off by " + offset + " ms", offset >= 0 && offset < 60000);
    }
}
