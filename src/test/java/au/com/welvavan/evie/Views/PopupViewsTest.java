/*
 * Robolectric tests that drive the app's popup views through AppHost on the example project, reset
 * by loadExample before each test. The language dialog, the link popup and the full-image dialog
 * are reached by tapping visible texts on a started MainActivity and read back from the latest
 * dialog. Two tests first add rows to the project database through addRows. The bullet test builds
 * its view directly and checks its marker paint and text offset.
 */
package au.com.welvavan.evie.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import au.com.welvavan.evie.AppHost;
import au.com.welvavan.evie.MainActivity;
import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.DatabaseFiles;
import ie.eventhaus.isl.isl.R;

/** The language dialog, the popup, the full image and the bullet text view. */
@RunWith(RobolectricTestRunner.class)
public class PopupViewsTest {

    @Before
    public void loadExample() throws Exception {
        AppHost.loadProject(AppHost.EXAMPLE, "http://127.0.0.1:9");
    }

    @Test
    public void languageDialogUntilChosen() {
        addRows("INSERT INTO res_string VALUES (1,1,21,'[{\"Code\":\"FR\",\"Name\":\"Français\"},{\"code\":\"GA\",\"name\":\"Gaeilge\"}]')");
        MainActivity activity = AppHost.start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Select your language", "English", "Français", "Gaeilge", "CONTINUE"), AppHost.texts(AppHost.screen(activity)));
        View done = dialog.findViewById(R.id.done_button);
        assertEquals(.3f, done.getAlpha(), 0);

        AppHost.tap(activity, "CONTINUE");
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // After each tap, only the tapped name is checked, so a later choice replaces the earlier
        // one.
        for (String name : new String[] { "English", "Français", "Gaeilge" }) {
            AppHost.tap(activity, name);
            assertEquals(Arrays.asList(name), checked(dialog));
        }
        assertEquals(1f, done.getAlpha(), 0);

        AppHost.tap(activity, "CONTINUE");
        assertFalse(dialog.isShowing());
        // Gaeilge was tapped last, so its code "GA" is what gets stored under KEY_LANGUAGE.
        assertEquals("GA", PreferenceManager.getDefaultSharedPreferences(activity).getString("KEY_LANGUAGE", null));
        // A second start with the language already stored must not leave a new dialog showing.
        AppHost.start();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void popupCancelsOrOpensLink() {
        // This multilink row gives the popup only a title and text, so the header stays hidden and
        // Cancel is the only button.
        addRows("INSERT INTO res_multilink VALUES (11,1,80,2)", "INSERT INTO res_string VALUES (80,2,1,'Notice'),(80,2,2,'No image, no link.')");
        MainActivity activity = AppHost.start();
        AppHost.tap(activity, "Notice");
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("No image, no link.", "Cancel"), AppHost.texts(AppHost.screen(activity)));
        assertFalse(popup.findViewById(R.id.popup_header).isShown());
        AppHost.tap(activity, "Cancel");
        assertFalse(popup.isShowing());

        // "Welcome drinks" comes from the example data; its popup also has OK, which opens the
        // "Foyer" page.
        AppHost.tap(activity, "Welcome drinks");
        popup = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Join us in the foyer at 18:00.", "Cancel", "OK"), AppHost.texts(AppHost.screen(activity)));
        assertTrue(popup.findViewById(R.id.popup_header).isShown());
        AppHost.tap(activity, "OK");
        assertFalse(popup.isShowing());
        assertEquals("Foyer", activity.<TextView>findViewById(R.id.page_title).getText());
    }

    @Test
    public void fullImageTurnsAndSwipesShut() {
        MainActivity activity = AppHost.start();
        // The Foyer page reached through OK offers "View full image", which opens a FullImageView
        // dialog.
        for (String text : new String[] { "Welcome drinks", "OK", "View full image" }) AppHost.tap(activity, text);
        FullImageView view = (FullImageView) ShadowDialog.getLatestDialog();
        assertTrue(view.imagePath.endsWith("/images/foyer.png"));

        // Each Rotate tap adds 90 degrees: 360 is kept, and the fifth tap gives 90 again.
        for (float turned : new float[] { 90, 180, 270, 360, 90 }) {
            AppHost.tap(activity, "Rotate");
            assertEquals(turned, view.rotation, 0);
        }
        // A 60 px swipe to the right leaves the image open, and a 200 px swipe to the left closes
        // it.
        fling(view.imageView, 60);
        assertTrue(view.isShowing());
        fling(view.imageView, -200);
        assertFalse(view.isShowing());
    }

    /**
     * Writes straight into the project database and then clears AppResources, before the test
     * starts the activity.
     */
    private static void addRows(String... rows) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DatabaseFiles.getProjectDbPath(RuntimeEnvironment.getApplication()), null, SQLiteDatabase.OPEN_READWRITE);
        for (String row : rows) db.execSQL(row);
        db.close();
        AppResources.clearInstance();
    }

    /**
     * Gathers the texts of each list row whose check box is checked.
     */
    private static List<String> checked(Dialog dialog) {
        ViewGroup list = dialog.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.<CheckBox>findViewById(R.id.feedback_recycler_check).isChecked()) names.addAll(AppHost.texts(row));
        }
        return names;
    }

    /** A quick swipe of dx px. */
    private static void fling(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
        // Events go out at t, t+20 and t+40 ms, with x at 150, 150+dx/2 and 150+dx; for dx = -200
        // that is 150, 50 and -50.
        for (int i = 0; i < 3; i++) view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, actions[i], 150 + dx * i / 2, 300, 0));
        AppHost.idle();
    }

    /**
     * At xhdpi, setTextSize(20) in sp gives 40 px at the default font scale, and the marker paint
     * must match it.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void bulletMarkerFollowsTheTextSizeAndItsOwnPadding() {
        BulletTextView view = new BulletTextView(RuntimeEnvironment.getApplication());
        view.setTextSize(20);
        assertEquals(view.getTextSize(), view.paint.getTextSize(), 0);
        view.setPadding(28, 0, 0, 0);
        view.layout(50, 0, 250, 40);
        // With a 28 px left padding in a 200 px wide layout, the text is expected to start at 14,
        // half that padding.
        assertEquals(14, view.textX, 0);
    }
}
