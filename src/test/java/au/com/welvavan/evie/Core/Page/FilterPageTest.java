/*
 * Robolectric tests drive the filter page through AppHost. Each test loads the example project
 * with a local API address, starts the main activity and opens the session finder. It then taps
 * controls by their visible text and reads back every text in the window. The helpers below pick a
 * date in the date picker fragment, find the keyword field and cut the screen texts down to the
 * three session titles. Because of that, assertions compare lists in screen order and ignore
 * buttons and descriptions.
 */
package au.com.welvavan.evie.Core.Page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import au.com.welvavan.evie.AppHost;
import au.com.welvavan.evie.MainActivity;

/**
 * The filter page of the example project: sessions Welcome talk (day 1, Talk), Data lab (day 2,
 * Workshop and Data, text "Hands-on workshop") and Cloud panel (day 2, Talk and Cloud).
 */
@RunWith(RobolectricTestRunner.class)
public class FilterPageTest {

    private MainActivity activity;

    @Before
    public void open() throws Exception {
        AppHost.loadProject(AppHost.EXAMPLE, "http://127.0.0.1:9");
        activity = AppHost.start();
        AppHost.tap(activity, "Session finder");
    }

    @Test
    public void listsItemsOnceLoaded() {
        // Before any filter is applied, every session is listed, its description text "Hands-on
        // workshop" is shown in place, and the status reads "Filters off".
        assertEquals(Arrays.asList("Session finder", "Filter", "Filters off", "Reset", "Welcome talk", "Data lab",
                "Hands-on workshop", "Cloud panel"), screen());
    }

    @Test
    public void applyKeepsMatchingItemsAndShowsActive() {
        AppHost.tap(activity, "Filter");
        AppHost.tap(activity, "Workshop");
        // The keyword is in upper case while the session text is "Hands-on workshop", so Data lab
        // still matching shows that the keyword comparison ignores case.
        keyword().setText("HANDS");
        DatePickerDialog picker = pickDate(2);
        // The picker highlights two days, the same count as the two session days in the example.
        assertEquals(2, picker.getHighlightedDays().length);
        AppHost.tap(activity, "Apply");
        // Data lab is the only session that is a Workshop, contains the keyword and falls on day
        // 2, so all three conditions are combined.
        assertEquals(Arrays.asList("Data lab"), titles());
        assertTrue(screen().contains("Filters on"));
    }

    @Test
    public void tagsMatchAnyInACategoryAndEveryCategory() {
        AppHost.tap(activity, "Filter");
        // Talk and Workshop sit in one category, so a session matching either passes and all three
        // remain.
        AppHost.tap(activity, "Talk");
        AppHost.tap(activity, "Workshop");
        AppHost.tap(activity, "Apply");
        assertEquals(Arrays.asList("Welcome talk", "Data lab", "Cloud panel"), titles());
        AppHost.tap(activity, "Filter");
        // Talk and Workshop stay ticked and Cloud adds a second category, so a session must now
        // match both categories; of the three, only Cloud panel is Talk and Cloud.
        AppHost.tap(activity, "Cloud");
        AppHost.tap(activity, "Apply");
        assertEquals(Arrays.asList("Cloud panel"), titles());
    }

    @Test
    public void clearKeepsListAndResetShowsAll() {
        AppHost.tap(activity, "Filter");
        AppHost.tap(activity, "Talk");
        pickDate(1);
        AppHost.tap(activity, "Apply");
        AppHost.tap(activity, "Filter");
        keyword().setText("talk");
        // Clear empties the tag box and the keyword in the open dialog but does not reapply. The
        // list stays at the earlier Talk on day 1 result and the status stays on.
        AppHost.tap(activity, "Clear");
        assertFalse(AppHost.findView(activity.getWindow().getDecorView(), CheckBox.class).isChecked());
        assertEquals("", keyword().getText().toString());
        assertEquals(Arrays.asList("Welcome talk"), titles());
        assertTrue(screen().contains("Filters on"));

        AppHost.tap(activity, "Close");
        // Reset brings back every session, turns the status off and returns the date button to its
        // "Any date" label.
        AppHost.tap(activity, "Reset");
        assertEquals(Arrays.asList("Welcome talk", "Data lab", "Cloud panel"), titles());
        assertTrue(screen().contains("Filters off"));
        AppHost.tap(activity, "Filter");
        assertTrue(screen().contains("Any date"));
    }

    private DatePickerDialog pickDate(int day) {
        AppHost.tap(activity, "Any date");
        DatePickerDialog picker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("datePicker");
        // The day is chosen through the picker's own selection callback before OK confirms it. The
        // picker is returned so callers can inspect its highlighted days.
        picker.onDayOfMonthSelected(2024, 4, day);
        AppHost.tap(activity, "OK");
        return picker;
    }

    private EditText keyword() {
        return AppHost.findView(activity.getWindow().getDecorView(), EditText.class);
    }

    private List<String> titles() {
        List<String> texts = screen();
        // retainAll keeps screen order and drops every text that is not one of the three titles.
        texts.retainAll(Arrays.asList("Welcome talk", "Data lab", "Cloud panel"));
        return texts;
    }

    private List<String> screen() {
        return AppHost.texts(activity.getWindow().getDecorView());
    }
}
