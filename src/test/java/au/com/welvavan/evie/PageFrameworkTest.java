/*
 * Drives the page framework end to end. AppHost loads the example project and starts MainActivity,
 * and each test taps through pages by their visible text, then reads back the title bar, the
 * page's texts and its views. The tests cover the home and content pages, HTML pages built from
 * inline markup or from a URL, and a web page with its callback links and offline message. The
 * helpers look only inside the fragment in page_container, so each assertion is about the page
 * shown last.
 */
package au.com.welvavan.evie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;

import au.com.welvavan.evie.Models.DatabaseFiles;
import au.com.welvavan.evie.Models.ScalableImageView;
import au.com.welvavan.evie.Models.account.AccountStatus;
import ie.eventhaus.isl.isl.R;

/**
 * The page framework, run on the example project through the launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class PageFrameworkTest {

    @Before
    public void loadExample() throws Exception {
        // The API address given here is the base of the web page URL checked below.
        AppHost.loadProject(AppHost.EXAMPLE, "http://127.0.0.1:9");
        // The example shows template 22 with the session page; these tests render it as a ContentPage.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DatabaseFiles.getProjectDbPath(RuntimeEnvironment.getApplication()), null, SQLiteDatabase.OPEN_READWRITE);
        // The file is opened read-write without creating it, so this has to run after loadProject
        // has put the project file in place.
        db.execSQL("UPDATE res_template SET page_class = 'ContentPage' WHERE template_id = 22");
        db.close();
    }

    @Test
    public void startOpensHomeThenLinkAndBack() {
        MainActivity activity = AppHost.start();
        assertEquals("Welcome", title(activity));
        assertTrue(screen(activity).contains("Example event: tap an item to open it."));

        AppHost.tap(activity, "Opening keynote");
        assertEquals("Opening keynote", title(activity));

        AppHost.back(activity);
        assertEquals("Welcome", title(activity));
        assertTrue(screen(activity).contains("Venue guide"));
    }

    @Test
    public void contentPageRendersEverySectionType() {
        // Marks Opening keynote (22/5) as done with a type-2 setting before the page opens, so its
        // completion badge shows the tick checked below.
        AccountStatus.saveSetting(RuntimeEnvironment.getApplication(), "2-22-5", 2, "done");
        MainActivity activity = AppHost.start();
        AppHost.tap(activity, "Opening keynote");

        List<String> texts = screen(activity);
        for (String text : new String[] { "Day 1, main programme", "Interactive Session", "9:00am - 10:00am", "Hall A",
                "About this session", "The first session of the day.", "Slides at example.org", "Speakers",
                "Workshops", "Workshop: hands on", "Bring a laptop", "Arrive early" }) {
            assertTrue(text, texts.contains(text));
        }
        // Filtered: only the speaker whose field 3 is "1"; detail rows from types 100 and 102.
        assertFalse(texts.contains("Sam Kerr"));
        assertEquals(2, texts.stream().filter("Hall A"::equals).count());
        // The header image is drawn by a ScalableImageView.
        assertNotNull(AppHost.findView(page(activity), ScalableImageView.class));
        // The completion badge (after the header image and the list) shows the tick.
        ViewGroup badge = (ViewGroup) ((ViewGroup) page(activity)).getChildAt(2);
        assertNotNull(((ImageView) badge.getChildAt(0)).getDrawable());

        AppHost.tap(activity, "Interactive Session");
        // The Interactive Session button opens the page titled Live Q&A.
        assertEquals("Live Q&A", title(activity));
    }

    @Test
    public void htmlPageShowsInlineHtmlAndSettingUrl() {
        MainActivity activity = AppHost.start();
        AppHost.tap(activity, "Venue guide");
        // Inline HTML is loaded as data, with the page adding its style block and wrapping the
        // markup in a main-wrapper div.
        String html = shadowOf(webView(activity)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("h1{color:#0072BC}</style>"));
        assertTrue(html.contains("<div class='main-wrapper'><h1>Venue</h1><p>Level 2, Hall A.</p></div>"));

        AppHost.back(activity);
        AppHost.tap(activity, "Event website");
        assertEquals("Event website", title(activity));
        // Event website loads a URL instead of HTML data.
        assertEquals("http://www.example.org/venue", shadowOf(webView(activity)).getLastLoadedUrl());

        AppHost.back(activity);
        AppHost.tap(activity, "Floor plan");
        html = shadowOf(webView(activity)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("h1{color:#0072BC}</style>"));
        assertTrue(html.contains("<p>Floor plan of level 2</p>"));
    }

    @Test
    public void webPageLoadsUrlPushesCallbackPageAndShowsOffline() {
        MainActivity activity = AppHost.start();
        AppHost.tap(activity, "Live updates");
        assertEquals("Live updates", title(activity));
        // The URL load waits for the main looper; 300 ms of idling is enough for it to run here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        WebView webView = webView(activity);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("http://127.0.0.1:9/webpage?projectId="));

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The callback: link carries JSON whose data field is itself a JSON string naming template
        // 61, module 1. The client claims the URL and, once the looper runs, opens that page,
        // Venue guide.
        assertTrue(client.shouldOverrideUrlLoading(webView, "callback:{\"data\":\"{\\\"templateId\\\":61,\\\"moduleId\\\":1}\"}"));
        AppHost.idle();
        assertEquals("Venue guide", title(activity));

        AppHost.back(activity);
        assertEquals("Live updates", title(activity));
        webView = webView(activity);
        shadowOf(webView).getWebViewClient().onReceivedError(webView, request(false), null);
        // An error on a subframe request leaves the page's data untouched; only a main-frame error
        // loads the offline message.
        assertEquals(null, shadowOf(webView).getLastLoadData());
        shadowOf(webView).getWebViewClient().onReceivedError(webView, request(true), null);
        assertTrue(shadowOf(webView).getLastLoadData().data.contains("Unable to connect to the server."));
    }

    /**
     * Every call on the proxy returns mainFrame, which answers isForMainFrame; methods with a
     * non-boolean result cannot be used on it.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] { WebResourceRequest.class }, (proxy, method, args) -> mainFrame);
    }

    private static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.page_title)).getText().toString();
    }

    /**
     * Root view of the fragment now in page_container, which changes with each tap or back.
     */
    private static View page(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.page_container).getView();
    }

    private static List<String> screen(MainActivity activity) {
        return AppHost.texts(page(activity));
    }

    private static WebView webView(MainActivity activity) {
        return AppHost.findView(page(activity), WebView.class);
    }
}
