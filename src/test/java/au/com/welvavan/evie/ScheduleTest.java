/*
 * Checks the My schedule page of the example project. Bookmarks made through Bookmarks or through
 * the session page become groups of rows, which the tests read back as texts and as the tags on
 * each row's list_image view. The tall h900dp screen matters because images() reads only the row
 * views the ListView has created.
 */
package au.com.welvavan.evie;

import static org.junit.Assert.*;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.*;

import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.userstate.Bookmarks;
import ie.eventhaus.isl.isl.R;

/** The schedule list of the example project. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class ScheduleTest {

    MainActivity activity;

    @Before
    public void load() throws Exception {
        AppHost.loadProject(AppHost.EXAMPLE, "http://127.0.0.1:9");
    }

    @Test
    public void listsGroupsInOrderWithTextsAndImages() {
        bookmark(22, 16, 22, 13, 22, 11, 101, 1);
        // Headers and row texts come in screen order, and a row with a second line joins it with a
        // newline.
        assertEquals(Arrays.asList("Wed 1 May", "Welcome talk", "Expo hall", "Stands and demos\n1 May - 3 May",
                "Thu 2 May", "Cloud panel", "Day 1", "Events panel", "Lena Park\n2:00pm - 3:00pm"), open());
        // One tag per row view; only the fourth row carries an image tag.
        assertEquals(Arrays.asList(null, null, null, "t_lena.png"), images());
    }

    @Test
    public void bookmarkedSessionAppearsAndOpens() {
        activity = AppHost.start();
        AppHost.tap(activity, "Events panel");
        // Bookmarking through the session page's action, then going back, makes the session appear
        // when the schedule opens.
        AppHost.tap(activity, "Bookmark");
        AppHost.back(activity);
        assertEquals(Arrays.asList("Day 1", "Events panel", "Lena Park\n2:00pm - 3:00pm"), open());
        AppHost.tap(activity, "Events panel");
        assertEquals("Events panel", ((TextView) activity.findViewById(R.id.page_title)).getText().toString());
    }

    /** Flag 2/1/7: the image follows the style (field 6) of the template 20 page above. */
    @Test
    public void templateModeImagesFollowTheStyleOfThePageAbove() {
        // Sets flag 2/1/7, moves every template-21 module under page 20/1, and adds images for
        // that page and for two sessions.
        sql("INSERT INTO res_string VALUES (2, 1, 7, '1')",
                "UPDATE res_module SET parent_template_id = 20, parent_module_id = 1 WHERE template_id = 21",
                "INSERT INTO res_image VALUES (20, 1, 2, 'track.png'), (22, 16, 1, 'panel.png'), (22, 5, 1, 'key.png')");
        bookmark(22, 16, 22, 5);
        open();
        // Without a style on page 20/1, the first row shows that page's image.
        assertEquals(Arrays.asList("track.png", null), images());
        sql("INSERT INTO res_string VALUES (20, 1, 6, '1')");
        // Going back before reopening builds the schedule again from the changed data, and the
        // first row's tag becomes the session's own panel.png with a t_ prefix.
        AppHost.back(activity);
        open();
        assertEquals(Arrays.asList("t_panel.png", null), images());
    }

    /**
     * Starts the activity, then bookmarks (template, module) pairs read two at a time, so the
     * arguments must come in pairs.
     */
    void bookmark(int... ids) {
        activity = AppHost.start();
        for (int i = 0; i < ids.length; i += 2) Bookmarks.setBookmarked(activity, ids[i], ids[i + 1], true);
    }

    void sql(String... statements) {
        for (String s : statements) AppUtils.openDatabase(RuntimeEnvironment.getApplication()).execSQL(s);
        // Clearing AppResources makes the next page read the changed project data.
        AppResources.clearInstance();
    }

    List<String> open() {
        // Taps My schedule on whatever page is showing, so callers go back first when the schedule
        // is already open.
        AppHost.tap(activity, "My schedule");
        return AppHost.texts(activity.findViewById(R.id.page_container));
    }

    List<Object> images() {
        ListView list = AppHost.findView(activity.getWindow().getDecorView(), ListView.class);
        List<Object> tags = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) tags.add(list.getChildAt(i).findViewById(R.id.list_image).getTag());
        return tags;
    }
}
