/*
 * Holds a year, month and day read from yyyy-MM-dd text and formats them as ISO text, as the
 * month's first and last day, and as long English dates. formatRange works on raw strings and
 * shortens a range to day and month names.
 */
package au.com.welvavan.evie.Models;

import android.text.TextUtils;

import java.util.Locale;

public class CalendarDate
{
	private int year;
	private int month;
	private int day;
	
	private static String[] MONTH_NAMES = new String[] 
			{ 
		"January", "February", "March", 
		"April", "May", "June", "July", 
		"August", "September", "October", 
		"November", "December" 
			};
	
	public CalendarDate(CalendarDate date)
	{
		this.day = date.day;
		this.month = date.month;
		this.year = date.year;
	}
	
	/**
	 * Reads fixed positions: the year from characters 0 to 3, the month from 5 and 6, and the day
	 * from 8 to the end, so any text after the day makes parseInt throw.
	 */
	public CalendarDate(String Iso)
	{
		day = Integer.parseInt(Iso.substring(8));
		month = Integer.parseInt(Iso.substring(5, 7));
		year = Integer.parseInt(Iso.substring(0, 4));
	}
	
	/**
	 * Formats each end as a day and month name, so 05 and 03 give 5 March. An end that fails to
	 * parse is dropped. If only one end parses, that end is shown alone; equal day and month show
	 * once; otherwise the result reads 5 March - 9 April. Years are ignored.
	 */
	public static String formatRange(String dateStart, String dateEnd)
	{
		String resultStart = "";
		String resultEnd = "";
		int dayStart = 0;
		int dayEnd = 0;
		int monthStart = 0;
		int monthEnd = 0;
		
		try
		{
			dayStart = Integer.parseInt(dateStart.substring(8));
			monthStart = Integer.parseInt(dateStart.substring(5, 7));
			resultStart = String.format(Locale.ENGLISH, "%d %s", dayStart, MONTH_NAMES[monthStart - 1]);
		}
		catch (Exception ex)
		{
			
		}
		
		try
		{
			dayEnd = Integer.parseInt(dateEnd.substring(8));
			monthEnd = Integer.parseInt(dateEnd.substring(5, 7));
			resultEnd = String.format(Locale.ENGLISH, "%d %s", dayEnd, MONTH_NAMES[monthEnd - 1]);
		}
		catch (Exception ex)
		{
			
		}
		
		if (TextUtils.isEmpty(resultStart) && TextUtils.isEmpty(resultEnd))
		{
			return "";
		}
		else if (!TextUtils.isEmpty(resultStart) && TextUtils.isEmpty(resultEnd))
		{
			return resultStart;
		}
		else if (TextUtils.isEmpty(resultStart) && !TextUtils.isEmpty(resultEnd))
		{
			return resultEnd;
		}
		else if (dayStart == dayEnd && monthStart == monthEnd)
		{
			return resultStart;
		}
		else
		{
			return String.format("%s - %s", resultStart, resultEnd);
		}
	}
	
	@Override
	public String toString()
	{
		return String.format("%04d-%02d-%02d", year, month, day);
	}
	
	public String getFirstDayIso()
	{
		return String.format("%04d-%02d-01", year, month);
	}
	
	/**
	 * Only forward overflow wraps into the next year: month 11 plus 3 becomes month 2 of the next
	 * year.
	 */
	public void addMonths(int months)
	{
		month = month + months;
		
		while (month > 12)
		{
			year++;
			month = month - 12;
		}
	}
	
	public String getLastDayIso()
	{
		return String.format("%04d-%02d-31", year, month);
	}
	
	public String getMonthName()
	{
		return MONTH_NAMES[month - 1];
	}
	
	/**
	 * Days 4 to 20 take th; other days follow their last digit, so 1, 21 and 31 give st, 22 gives
	 * nd and 23 gives rd.
	 */
	public String getDaySuffix()
	{
		String result = "th";
		
		if (day > 3 && day < 21)
		{
			result = "th";
		}
		else
		{
			switch (day % 10)
			{
				case 1:
					result = "st";
					break;
				case 2:
					result = "nd";
					break;
				case 3:
					result = "rd";
					break;
				default:
					result = "th";
					break;
			}
		}
		
		return result;
	}
	
	/**
	 * Day 3 of month 3 gives 3rd of March.
	 */
	public String getLongDate()
	{
		return String.format("%d%s of %s", day, getDaySuffix(), getMonthName());
	}
}
