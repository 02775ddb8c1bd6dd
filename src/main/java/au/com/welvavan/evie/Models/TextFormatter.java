/*
 * Static helpers that turn stored strings and numbers into display text: percentages, 12-hour
 * times and time ranges, dates, relative times, temperatures and weather icons. They also check
 * coordinates, URL schemes and colour hashes. The time helpers expect values that start with a
 * two-digit hour and minutes. The date helpers expect year-month-day input and return an empty
 * string when parsing fails.
 */
package au.com.welvavan.evie.Models;

import android.text.TextUtils;

import au.com.welvavan.evie.Models.modules.DateFilter;

import ie.eventhaus.isl.isl.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TextFormatter {

    public static String formatPercent(double amount) {
        // String.valueOf keeps the decimal text, so 0.123 becomes 12.3 after the point moves and
        // rounds up to '13%'. Any fraction rounds up.
        return new java.math.BigDecimal(String.valueOf(amount)).movePointRight(2).setScale(0, java.math.RoundingMode.CEILING).intValue() + "%";
    }
	
	/**
	 * The parameters are passed to getString in the order received. formatModuleTime supplies the
	 * template id first, matching the (template, module, field) order used elsewhere. Fields 100
	 * and 101 hold the start and end times.
	 */
	public static String formatTimeRange(int moduleId, int templateId, AppResources appResources) {

		String time1 = formatTime12h(appResources.getString(moduleId, templateId, 100));
		String time2 = formatTime12h(appResources.getString(moduleId, templateId, 101));

		if (time1 == null || time1.length() == 0) {
			return "";
		}
		
		if (time2 == null || time2.length() == 0 || time2.equals(time1)) {
			// This branch is reached when the end is missing or equals the start. A midnight start
			// with a matching midnight end ('0:00am') shows nothing; otherwise only the start is
			// shown.
			if (time2.equals("0:00am") == true) {
				return "";
			} else {
				return time1;
			}
		} else {
			return time1 + " - " + time2;
		}
		
	}

	public static String formatModuleTime(DateFilter module, AppResources settings) {
		return formatTimeRange(module.getTemplateId(), module.getModuleId(), settings);
	}

	public static String formatTime12h(String time) {

		if (time == null || time.length() < 5) {
			return "";
		}

		// Only the first five characters are used, 'HH' then ':mm'. For example, '13:45' gives
		// '1:45pm', '12:05' gives '12:05pm' and '00:30' gives '0:30am'. A non-numeric hour throws
		// NumberFormatException.
		int hours = Integer.parseInt(time.substring(0, 2));

		if (hours < 12) {
			return hours + time.substring(2, 5) + "am";
		} else if (hours > 12) {
			return (hours - 12) + time.substring(2, 5) + "pm";
		} else {
			return hours + time.substring(2, 5) + "pm";
		}

	}

	public static String formatTimeSpan(String date1, String date2) {

		String time1 = formatTime12h(date1);
		String time2 = formatTime12h(date2);

		if (time1 == null || time1.length() == 0)
			return "";
		// Unlike formatTimeRange, there is no midnight rule here: an equal or missing end time
		// gives only the start.
		if (time2 == null || time2.length() == 0 || time2.equals(time1)) {
			return time1;
		} else {
			return time1 + " - " + time2;
		}
		
	}

    /**
     * Input of 'yyyy-MM-dd HH:mm' gives the day, full month, year and a 12-hour time with an am/pm
     * marker. Without a time, only the day, month and year are shown. Any parse error returns an
     * empty string.
     */
    public static String formatDate(String date1, boolean hasTime) {
        try {
            if (hasTime)
            {
				SimpleDateFormat inputFormat  = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
                Date date = inputFormat.parse(date1);

				SimpleDateFormat outputFormat = new SimpleDateFormat("d MMMM yyyy h:mmaaa", Locale.ENGLISH);
                return outputFormat.format(date);
            }
            else
            {
				SimpleDateFormat inputFormat  = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date date = inputFormat.parse(date1);

				SimpleDateFormat outputFormat = new SimpleDateFormat("d MMMM yyyy", Locale.ENGLISH);
                return outputFormat.format(date);
            }
        } catch (Exception ex) {
            return "";
        }
    }

    public static String formatRelativeTime(Calendar time) {
        SimpleDateFormat format;
        Calendar cal = Calendar.getInstance();
        // Compares the calendar year and day of year with now. The yesterday case needs both dates
        // in the same year, so a time on the previous year's last day takes the dated format with
        // the year.
        if (cal.get(Calendar.YEAR) == time.get(Calendar.YEAR)) {
            if (cal.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR)) {
				format = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
            } else if (cal.get(Calendar.DAY_OF_YEAR) - 1 == time.get(Calendar.DAY_OF_YEAR)) {
				format = new SimpleDateFormat("'Yesterday at' h:mm a", Locale.ENGLISH);
            } else {
				format = new SimpleDateFormat("dd MMM 'at' h:mm a", Locale.ENGLISH);
            }
        } else {
			format = new SimpleDateFormat("dd MMM yyyy 'at' h:mm a", Locale.ENGLISH);
        }
        return format.format(time.getTime());
    }

	public static boolean hasValidCoordinates(AppResources settings, int moduleId, int templateId) {

		boolean isValidCoordinate = false;
		try {

			// Field 121 is read as longitude and field 120 as latitude. Both must be non-empty,
			// parse as floats and lie within -180..180 and -90..90 inclusive. Any parse error
			// yields false.
			String longitude = settings.getString(moduleId, templateId, 121);
			if (TextUtils.isEmpty(longitude) == false) {
				float longitudeValue = Float.parseFloat(longitude);
				if (!(longitudeValue > 180 || longitudeValue < -180)) {

					String latitude = settings.getString(moduleId, templateId, 120);
					if (TextUtils.isEmpty(latitude) == false) {

						float latitudeValue = Float.parseFloat(latitude);
						if (!(latitudeValue > 90 || latitudeValue < -90)) {
							isValidCoordinate = true;
						}

					}
				}
			}
		} catch (Exception ex) {
		}
		return isValidCoordinate;
	}
	
	public static String ensureHttp(String url) {
		if (url.startsWith("http://") == true || url.startsWith("https://") == true) {
			return url;
		} else {
			return "http://" + url;
		}
	}

    public static String formatDateLong(String date1, boolean hasTime) {
        try {
            if (hasTime)
            {
				SimpleDateFormat inputFormat  = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
                Date date = inputFormat.parse(date1);

				SimpleDateFormat outputFormat = new SimpleDateFormat("d MMMM yyyy h:mmaaa", Locale.ENGLISH);
                return outputFormat.format(date);
            }
            else
            {
				SimpleDateFormat inputFormat  = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date date = inputFormat.parse(date1);

				// The date-only form here shows the short weekday, day and full month without the
				// year. The timed form matches formatDate.
				SimpleDateFormat outputFormat = new SimpleDateFormat("E d MMMM", Locale.ENGLISH);
                return outputFormat.format(date);
            }
        } catch (Exception ex) {
            return "";
        }
    }		

    public static String formatTemperature(String celsius_str) {

        try {
            float celsius = Float.parseFloat(celsius_str);
            // Both values are truncated toward zero, so '21.6' shows as 21 and 70 (from 70.88).
            // Non-negative one-digit Celsius values get two extra spaces before the separator.
            // Unparseable input returns an empty string.
            float fahrenheit = 1.8f * celsius + 32f;
            return String.format(Locale.ENGLISH, "%d°c %s  |   %d°f",(int)celsius, ((int)celsius < 10 && (int)celsius >= 0) ? "  " : "", (int)fahrenheit);
        } catch (Exception e) {
        }

        return "";
    }

    public static int weatherIcon(String name) {

        // Names are matched exactly. Wind, fog and any unknown name all fall back to the cloudy
        // icon.
        if (name.equals("clear-day"))
            return R.drawable.w_clear_day;
        if (name.equals("clear-night"))
            return R.drawable.w_clear_night;
        if (name.equals("partly-cloudy-day"))
            return R.drawable.w_slightly_cloudy_day;
        if (name.equals("partly-cloudy-night"))
            return R.drawable.w_slightly_cloudy_night;
        if (name.equals("cloudy"))
            return R.drawable.w_cloudy;
        if (name.equals("rain"))
            return R.drawable.w_rain;
        if (name.equals("snow"))
            return R.drawable.w_snow;
        if (name.equals("sleet"))
            return R.drawable.w_sleet;
        if (name.equals("wind"))
            return R.drawable.w_cloudy;
        if (name.equals("fog"))
            return R.drawable.w_cloudy;

        return R.drawable.w_cloudy;
    }

	public static String ensureHash(String value) {
		
		// Adds a leading '#' only when it is absent, so 'ff0000' and '#ff0000' both give
		// '#ff0000'.
		if (value.startsWith("#") == true) {
			return value;
		}		
		return "#"+value;
		
	}

}
