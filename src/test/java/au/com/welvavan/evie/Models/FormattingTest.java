/*
 * Checks the text produced by TextFormatter and CalendarDate: session times read from res_string,
 * twelve-hour times, English dates, relative times, and URL and colour prefixes. The relative-time
 * checks build calendars from the current clock and choose their expectations so they hold on any
 * day of the year.
 */
package au.com.welvavan.evie.Models;

import static org.junit.Assert.*;

import au.com.welvavan.evie.Models.modules.DateFilter;

import java.util.Calendar;

import org.junit.Test;

public class FormattingTest extends DbTest {

    @Test
    public void timesAreShownOnATwelveHourClock() {
        // Fields 100 and 101 hold start and end times. Module 6 has equal times, module 7 has
        // midnight for both, and module 8 has only an end time.
        project("INSERT INTO res_string VALUES (22,5,100,'09:30'),(22,5,101,'14:15'),(22,6,100,'12:05'),"
                + "(22,6,101,'12:05'),(22,7,100,'00:00'),(22,7,101,'00:00'),(22,8,101,'10:00')");
        assertEquals("9:30am - 2:15pm", TextFormatter.formatModuleTime(new DateFilter(5, 22), app()));
        assertEquals("12:05pm", TextFormatter.formatTimeRange(22, 6, app()));
        assertEquals("", TextFormatter.formatTimeRange(22, 7, app()));
        assertEquals("", TextFormatter.formatTimeRange(22, 8, app()));
        // An hour without a leading zero gives an empty string.
        assertEquals("", TextFormatter.formatTime12h("9:30"));
        assertEquals("9:30am", TextFormatter.formatTimeSpan("09:30", ""));
        // Midnight passed straight to formatTimeSpan prints as 0:00am, so the empty result for
        // module 7 comes from formatTimeRange, not from here.
        assertEquals("0:00am", TextFormatter.formatTimeSpan("00:00", "00:00"));
        assertEquals("9:30am - 1:00pm", TextFormatter.formatTimeSpan("09:30", "13:00"));
    }

    @Test
    public void datesAreWrittenOutInEnglish() {
        assertEquals("5 March 2024", TextFormatter.formatDate("2024-03-05", false));
        assertEquals("5 March 2024 2:30PM", TextFormatter.formatDate("2024-03-05 14:30", true));
        assertEquals("5 March 2024 12:30PM", TextFormatter.formatDate("2024-03-05 12:30", true));
        assertEquals("5 March 2024 12:30PM", TextFormatter.formatDateLong("2024-03-05 12:30", true));
        assertEquals("", TextFormatter.formatDate("05/03/2024", false));
        // 2024-03-05 is a Tuesday; without a time, the long form adds the weekday and drops the
        // year.
        assertEquals("Tue 5 March", TextFormatter.formatDateLong("2024-03-05", false));
        assertEquals("", TextFormatter.formatDateLong(null, false));

        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 9);
        today.set(Calendar.MINUTE, 5);
        assertEquals("9:05 AM", TextFormatter.formatRelativeTime(today));
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // When today is 1 January, yesterday falls in the previous year, and the expected text is
        // the dated "31 Dec <year>" form instead of "Yesterday".
        assertEquals(today.get(Calendar.DAY_OF_YEAR) > 1 ? "Yesterday at 9:05 AM" : "31 Dec "
                + yesterday.get(Calendar.YEAR) + " at 9:05 AM", TextFormatter.formatRelativeTime(yesterday));
        Calendar other = (Calendar) today.clone();
        other.set(2001, Calendar.FEBRUARY, 3);
        assertEquals("03 Feb 2001 at 9:05 AM", TextFormatter.formatRelativeTime(other));
        // Day 3 is used once today is past 10 January, so it is at least eight days back. Earlier
        // in January, 28 January is used instead, which is neither today nor yesterday.
        int day = today.get(Calendar.DAY_OF_YEAR) > 10 ? 3 : 28;
        other.set(today.get(Calendar.YEAR), Calendar.JANUARY, day);
        assertEquals((day == 3 ? "03" : "28") + " Jan at 9:05 AM", TextFormatter.formatRelativeTime(other));
    }

    @Test
    public void smallFormats() {
        assertEquals("http://example.org", TextFormatter.ensureHttp("example.org"));
        assertEquals("https://example.org", TextFormatter.ensureHttp("https://example.org"));
        assertEquals("#ff0000", TextFormatter.ensureHash("ff0000"));
        assertEquals("#ff0000", TextFormatter.ensureHash("#ff0000"));
    }

    @Test
    public void calendarDates() {
        assertEquals("5 March - 7 April", CalendarDate.formatRange("2024-03-05", "2024-04-07"));
        // The same day and month a year later collapse to one date, and so does a range with only
        // one valid end.
        assertEquals("5 March", CalendarDate.formatRange("2024-03-05", "2025-03-05"));
        assertEquals("5 March", CalendarDate.formatRange("2024-03-05", ""));
        assertEquals("7 April", CalendarDate.formatRange(null, "2024-04-07"));
        assertEquals("", CalendarDate.formatRange("soon", "2024-13-01"));
    }
}
