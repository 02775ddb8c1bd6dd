/*
 * Tests the News feed of the example project, with an ApiStandIn server serving example/api.json.
 * It checks the list rows (author, date, image), an article page (image, HTML body, link handling)
 * and how settings switched off in res_string change both pages. @Before reloads the project for
 * each test, and the activity starts lazily on the first open call.
 */
package au.com.welvavan.evie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.ScalableImageView;
import au.com.welvavan.evie.stubs.ApiStandIn;
import ie.eventhaus.isl.isl.R;

/** News articles of the example project: the list of the feed and an article's page. */
@RunWith(RobolectricTestRunner.class)
public class ArticlePagesTest {

    private ApiStandIn api;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // The server is started first, so that its URL becomes the project's API address.
        api = ApiStandIn.start(new JSONObject(AppHost.read("src/test/resources/example/api.json")));
        AppHost.loadProject(AppHost.EXAMPLE, api.getUrl());
    }

    @After
    public void stop() {
        api.stop();
    }

    @Test
    public void listAndArticleShowAuthorDateAndImages() {
        List<String> texts = open("News");
        // The first row's title comes at index 1. Its body starts with the author line, and the
        // date follows as a separate text.
        assertEquals("Doors open at 8", texts.get(1));
        assertEquals("By Events Team\nRegistration is in the foyer.", texts.get(2));
        assertEquals("3 June 2024", texts.get(3));
        assertNotNull(page().findViewById(R.id.list_image));

        texts = open("Doors open at 8");
        assertEquals("Doors open at 8", texts.get(0));
        // On the article page the date shares a text with the author line and is followed by more
        // text after a space.
        assertTrue(texts.get(1).startsWith("By Events Team\n3 June 2024 "));
        assertEquals(View.VISIBLE, AppHost.findView(page(), ScalableImageView.class).getVisibility());
        WebView web = AppHost.findView(page(), WebView.class);
        // The body is loaded as data, wrapped in a main-wrapper div.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<div class='main-wrapper'><p>Map at"));
        // An https link is taken over (true) and opened as a view intent. A mailto link returns
        // false and is left to the WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/map"));
        assertEquals("https://example.org/map", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:a@example.org"));

        AppHost.back(activity);
        // This second article is loaded by URL rather than as data.
        open("Schedule changes");
        web = AppHost.findView(page(), WebView.class);
        assertEquals("https://example.org/news/schedule", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void settingsOffHideAuthorDateAndImages() {
        // Every module template 45 string with an id above 10 is set to '0', which turns off
        // author, date and images. This runs before the activity starts, so the first open already
        // reads it.
        AppUtils.openDatabase(RuntimeEnvironment.getApplication())
                .execSQL("UPDATE res_string SET string_value = '0' WHERE module_template_id = 45 AND string_id > 10");
        List<String> texts = open("News");
        // Without the author line the body stands alone, and with the date gone index 3 holds the
        // next row's title.
        assertEquals("Registration is in the foyer.", texts.get(2));
        assertEquals("Schedule changes", texts.get(3));
        assertNull(page().findViewById(R.id.list_image));

        texts = open("Doors open at 8");
        // The article page is left with a single text.
        assertEquals(1, texts.size());
        assertNull(AppHost.findView(page(), ScalableImageView.class));
    }

    private List<String> open(String text) {
        if (activity == null) activity = AppHost.start();
        AppHost.tap(activity, text);
        return AppHost.texts(activity.getWindow().getDecorView());
    }

    private View page() {
        // page_container holds the fragment of the page currently shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.page_container).getView();
    }
}
