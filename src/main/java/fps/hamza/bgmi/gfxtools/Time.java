/*
 * Static helpers that turn dd/MM/yyyy date strings into millisecond or whole-day spans, and unit
 * counts into milliseconds. Every method catches any exception, prints it and returns 0.
 * Differences use Math.abs, so argument order and past or future dates give the same result.
 */
package fps.hamza.bgmi.gfxtools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class Time
{

	/**
	 * Parses both dates at midnight in the default time zone, so two dates two days apart give
	 * 172800000 unless a daylight-saving change falls between them.
	 */
	public static long getMilisecondsBetween(String date1, String date2)
	{
		long getDiff = 0;
		try
		{
			SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
			Date d1 = format.parse(date1);
			Date d2 = format.parse(date2);
			getDiff = (Math.abs(d2.getTime() - d1.getTime()));
		} 
		catch (Exception e)
		{
			System.out.println(e);
		}
		return getDiff;
	}
	
	public static int getDaysNumberBetween(String date1, String date2)
	{
		long getDiff = 0;
		try
		{
			SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
			// Parsing in UTC makes each day exactly 86400000 ms, so a daylight-saving shift cannot
			// skew the day count.
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date d1 = format.parse(date1);
			Date d2 = format.parse(date2);
			getDiff = (Math.abs(d2.getTime() - d1.getTime()));
			// TimeUnit.convert truncates, so 172800000 ms becomes 2 days and any partial day is
			// dropped.
			long days = TimeUnit.DAYS.convert(getDiff, TimeUnit.MILLISECONDS);
			getDiff = days;
		} 
		catch (Exception e)
		{
			System.out.println(e);
		}
		return (int) (getDiff);
	}

	public static int daysFromNowTo(String date1)
	{
		long getDiff = 0;
		try
		{
			// Today is formatted in the default zone first, and the zone is switched to UTC only
			// afterwards. Both strings then parse as UTC midnights and subtract to a whole number
			// of days.
			SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
			Calendar c = Calendar.getInstance();
			String getCurrentDateTime = format.format(c.getTime());
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date d1 = format.parse(getCurrentDateTime);
			Date d2 = format.parse(date1);
			getDiff = (Math.abs(d2.getTime() - d1.getTime()));
			long days = TimeUnit.DAYS.convert(getDiff, TimeUnit.MILLISECONDS);
			getDiff = days;
		} 
		catch (Exception e)
		{
			System.out.println(e);
		}
		return (int) (getDiff);
	}
	
	/**
	 * Compares the target's midnight in the default zone with the current instant, time of day
	 * included. The result is therefore not a whole number of days.
	 */
	public static long milisFromNowTo(String date1)
	{
		long getDiff = 0;
		try
		{
			SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
			Calendar c = Calendar.getInstance();
			Date getCurrentDateTime = c.getTime();
			Date d1 = format.parse(date1);
			getDiff = (Math.abs(d1.getTime() - getCurrentDateTime.getTime()));
		} 
		catch (Exception e)
		{
			System.out.println(e);
		}
		return getDiff;
	}
	
	/**
	 * Converts a count in units s, m, h, d or w to milliseconds. Any other unit returns 0, and a
	 * null unit throws inside the switch, is caught and also returns 0. The long literals keep the
	 * product from overflowing int: 8 with "h" gives 28800000.
	 */
	public static long convertToMilis(int time, String type)
	{
		long value = 0;
		try
		{
			switch (type)
			{
				case "s":
					value = time * 1000L;
					break;
				case "m":
					value = time * 60000L;
					break;
				case "h":
					value = time * 3600000L;
					break;
				case "d":
					value = time * 86400000L;
					break;
				case "w":
					value = time * 604800000L;
					break;
			}
		}
		catch (Exception e)
		{
			System.out.println(e);
		}
		return value;
	}
}
