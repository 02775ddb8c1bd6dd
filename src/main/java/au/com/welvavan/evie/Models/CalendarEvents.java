/*
 * Filters DateFilter entries by date strings read through AppResources, and adds one item to the
 * device calendar. The filters use String.compareTo, which is lexicographic, so they order dates
 * correctly only when both sides share one zero-padded layout. addToCalendar picks begin and end
 * times by template id, using splitString to turn dash- or colon-separated text into integers. It
 * then inserts the event through the Calendar provider and opens the new row with an ACTION_VIEW
 * intent.
 */
package au.com.welvavan.evie.Models;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import au.com.welvavan.evie.Models.modules.DateFilter;
import au.com.welvavan.evie.Models.modules.ModuleLookup;

import java.util.ArrayList;
import java.util.Calendar;

@SuppressWarnings("WeakerAccess")
public class CalendarEvents {
   /**
    * Keeps entries whose value under id 103 sorts at or after today's string. The input list is
    * left untouched; a new list is returned, empty when nothing matches.
    */
   static public ArrayList<DateFilter> filterEventsFrom(CalendarDate today,
                                                        ArrayList<DateFilter> entries, AppResources appResources) {

        String dateStr = today.toString();
        ArrayList<DateFilter> tmpEntries = new ArrayList<>();

        for (DateFilter entry : entries) {
            String startDateStr = appResources.getString(entry.getTemplateId(), entry.getModuleId(), 103);
            if (startDateStr.compareTo(dateStr) >= 0) {
                tmpEntries.add(entry);
            }
        }

        return tmpEntries;
    }

    /**
     * Keeps entries whose span overlaps the window, with both ends inclusive: the value under 102
     * must not sort after endDay, and the value under 103 must not sort before startDay. With a
     * window from "c" to "f", an entry from "e" to "k" is kept and one from "a" to "b" is dropped.
     */
    static public ArrayList<DateFilter> filterEventsBetween(String startDay,
                                                            String endDay, ArrayList<DateFilter> entries,
                                                             AppResources appResources) {

        ArrayList<DateFilter> tmpEntries = new ArrayList<>();

        for (DateFilter entry : entries) {
            String startDateStr =
                    appResources.getString(entry.getTemplateId(), entry.getModuleId(), 102);
            if (startDateStr.compareTo(endDay) <= 0) {
                String endDateStr =
                        appResources.getString(entry.getTemplateId(), entry.getModuleId(), 103);
                if (endDateStr.compareTo(startDay) >= 0) {
                    tmpEntries.add(entry);
                }
            }

        }
        return tmpEntries;
    }

    /**
     * Templates 22 and 101 are the only ids given explicit times; for any other id, both times
     * stay at the moment of the call.
     */
    static public void addToCalendar(Context context, int templateId, int itemId) {

        final AppResources appResources = AppResources.getInstance(context);

        Calendar beginTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        String location = "";

        try {
            if (templateId == 22) {
                DateFilter sessionParent = ModuleLookup.findParent(context, templateId, itemId);
                DateFilter parentItem;
                // When the first parent has template 23, the date comes from that parent's own
                // parent, one level further up.
                if(sessionParent.getTemplateId()== 23){
                    parentItem = ModuleLookup.findParent(context, sessionParent.getTemplateId(), sessionParent.getModuleId());
                } else  {
                    parentItem = sessionParent;
                }

                // The parent's field 2 is split on '-' and read as year, month and day; a value
                // with fewer than three parts throws and ends in the toast below.
                int[] eventDateArr = splitString(AppResources.getInstance(context).getString(parentItem.getTemplateId(), parentItem.getModuleId(), 2), "-");
                int year = eventDateArr[0];
                int month = eventDateArr[1];
                int day = eventDateArr[2];

                int[] startTimeArr = splitString(AppResources.getInstance(context).getString(templateId, itemId, 100), ":");
                int[] endTimeArr = splitString(AppResources.getInstance(context).getString(templateId, itemId, 101), ":");

                // Calendar months are zero-based, so a stored month 3 becomes index 2. Fields 100
                // and 101 give hour and minute; for example, "09:30" yields 9 and 30.
                beginTime.set(year, month-1, day, startTimeArr[0], startTimeArr[1]);
                endTime.set(year, month-1, day, endTimeArr[0], endTimeArr[1]);

                // Add location if present
                if(appResources.getLinkValue(templateId, itemId, 97) != 0) {
                    // The link id stored under 97 becomes the item id in template 97, whose field
                    // 1 supplies the location text.
                    location = appResources.getString(97, appResources.getLinkValue(templateId, itemId, 97), 1);
                }

            } else if (templateId == 101) {
                int[] startDateArr = splitString(AppResources.getInstance(context).getString(templateId, itemId, 102), "-");
                int[] endDateArr = splitString(AppResources.getInstance(context).getString(templateId, itemId, 103), "-");

                int year = startDateArr[0];
                int month = startDateArr[1];
                int day = startDateArr[2];
                // Both ends of this kind of item are fixed at 08:00, on the dates read from fields
                // 102 and 103.
                beginTime.set(year, month-1, day, 8, 0);

                year = endDateArr[0];
                month = endDateArr[1];
                day = endDateArr[2];
                endTime.set(year, month-1, day, 8, 0);
            }

            ContentResolver cr = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.DTSTART, beginTime.getTimeInMillis());
            values.put(CalendarContract.Events.DTEND, endTime.getTimeInMillis());
            values.put(CalendarContract.Events.TITLE, AppResources.getInstance(context).getString(templateId, itemId, 1));
            values.put(CalendarContract.Events.CALENDAR_ID, 1L);
            values.put(CalendarContract.Events.AVAILABILITY, CalendarContract.EventsEntity.AVAILABILITY_FREE);

            // EVENT_TIMEZONE must be set when the event's time fields are set
            values.put(CalendarContract.Events.EVENT_TIMEZONE,  appResources.getString(1, 1, 12)); //Event Timezone

            if (!TextUtils.isEmpty(location)) {
                values.put(CalendarContract.Events.EVENT_LOCATION, location);
            }

            // insert returns the new event's content Uri, which becomes the intent data so that
            // this event is opened.
            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);

            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getTimeInMillis())
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis())
                    .setData(uri);
            context.startActivity(intent);

        } catch (SecurityException se) {
            // The Calendar provider raises SecurityException when calendar write permission is not
            // granted; it is passed on to the caller instead of being turned into the toast.
            throw (se);
        } catch (Exception e) {
            Log.e("Error",e.getMessage());
            Toast.makeText(context, appResources.getMessage(DebugLog.CALENDAR_FAILED), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Splitting uses a regular expression, which for '-' and ':' matches the literal character.
     * Integer.parseInt turns "08" into 8 and throws on any non-numeric part.
     */
    static private int[] splitString(String input, String separator){
        // Splits a date or time string into its numeric parts
        String[] parts = input.split(separator);
        int[] output = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            output[i] = Integer.parseInt(parts[i]);
        }
        return output;
    }

}
