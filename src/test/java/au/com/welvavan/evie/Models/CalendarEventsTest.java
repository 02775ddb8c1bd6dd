/*
 * Tests CalendarEvents.addToCalendar, which reads a session or event from the project database,
 * inserts a calendar event through the content resolver and then opens it with a view intent.
 * Robolectric's shadow resolver records insert statements and the shadow activity records started
 * intents. The tests therefore assert on the inserted ContentValues, the intent, a toast or a
 * thrown exception. at() formats milliseconds as date and 24-hour minute in the JVM default zone.
 */
package au.com.welvavan.evie.Models;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;

import java.util.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

public class CalendarEventsTest extends DbTest {

    static String at(long millis) {
        return String.format("%tF %<tR", millis);
    }

    Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    List<ShadowContentResolver.InsertStatement> inserts(Activity activity) {
        return shadowOf(activity.getContentResolver()).getInsertStatements();
    }

    @Test
    public void addToCalendarInsertsTheSessionAndOpensIt() {
        // Session 7 sits in track 3 (template 23) of day 1; its room is module 3 of template 97.
        project("INSERT INTO res_module VALUES (1,21,1,0,0,0),(3,23,1,21,1,0),(7,22,1,23,3,0)",
                "INSERT INTO res_string VALUES (21,1,2,'2024-03-05'),(22,7,1,'Workshop'),(22,7,100,'09:30'),"
                        + "(22,7,101,'10:45'),(1,1,12,'Australia/Sydney'),(97,3,1,'Room 2')",
                "INSERT INTO res_link VALUES (22,7,97,3)");
        Activity activity = activity();
        // The date comes from the day module at the top of the chain, the start and end times from
        // keys 100 and 101, and the location from the linked room.
        CalendarEvents.addToCalendar(activity, 22, 7);

        ShadowContentResolver.InsertStatement insert = inserts(activity).get(0);
        assertEquals(Events.CONTENT_URI, insert.getUri());
        ContentValues v = insert.getContentValues();
        assertEquals("Workshop", v.getAsString(Events.TITLE));
        assertEquals("2024-03-05 09:30", at(v.getAsLong(Events.DTSTART)));
        assertEquals("2024-03-05 10:45", at(v.getAsLong(Events.DTEND)));
        assertEquals("Room 2", v.getAsString(Events.EVENT_LOCATION));
        assertEquals("Australia/Sydney", v.getAsString(Events.EVENT_TIMEZONE));
        // Events are always inserted into calendar 1 here.
        assertEquals(Long.valueOf(1), v.getAsLong(Events.CALENDAR_ID));

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getData().toString().startsWith(Events.CONTENT_URI + "/"));
        // The view intent carries the same start and end as the inserted row.
        assertEquals((long) v.getAsLong(Events.DTSTART), opened.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals((long) v.getAsLong(Events.DTEND), opened.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
    }

    @Test
    public void eventsRunFromEightOnTheirFirstDayToEightOnTheLast() {
        // An event uses keys 102 and 103 for its first and last day and has no times, so both ends
        // fall at 08:00.
        project("INSERT INTO res_string VALUES (101,9,1,'Expo'),(101,9,102,'2024-03-04'),(101,9,103,'2024-03-06')");
        Activity activity = activity();
        CalendarEvents.addToCalendar(activity, 101, 9);
        ContentValues v = inserts(activity).get(0).getContentValues();
        assertEquals("2024-03-04 08:00", at(v.getAsLong(Events.DTSTART)));
        assertEquals("2024-03-06 08:00", at(v.getAsLong(Events.DTEND)));
        // Without a room link, no location key is written.
        assertFalse(v.containsKey(Events.EVENT_LOCATION));
    }

    @Test
    public void aBadDateShowsTheFailureMessageAndInsertsNothing() {
        // The unparsable date 'soon' ends the call before any insert or intent, and the toast text
        // is message 401 of template 7.
        project("INSERT INTO res_string VALUES (101,9,102,'soon'),(7,1,401,'Could not add the event')");
        Activity activity = activity();
        CalendarEvents.addToCalendar(activity, 101, 9);
        assertTrue(inserts(activity).isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Could not add the event", ShadowToast.getTextOfLatestToast());
    }

    @Test(expected = SecurityException.class)
    public void aMissingCalendarPermissionReachesTheCaller() {
        project("INSERT INTO res_string VALUES (101,9,102,'2024-03-04'),(101,9,103,'2024-03-06')");
        // Only getContentResolver is replaced, so the exception is raised when the insert is
        // attempted. The expected exception shows it is not turned into a toast.
        CalendarEvents.addToCalendar(new ContextWrapper(activity()) {
            @Override
            public ContentResolver getContentResolver() {
                throw new SecurityException("no calendar permission");
            }
        }, 101, 9);
    }
}
