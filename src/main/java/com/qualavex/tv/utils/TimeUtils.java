package com.qualavex.tv.utils;

import com.qualavex.tv.objects.Day;
import com.qualavex.tv.objects.TimeSettings;
import com.qualavex.tv.objects.TypeOfDay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.DurationFieldType;
import org.joda.time.Minutes;

/**
 * Class contains methods for time conversion and identification of time
 * periods
 *
 *
 */
public class TimeUtils {

	private TimeUtils() {

	}

	private static Logger logger = Logger.getLogger(TimeUtils.class);

	/**
	 * For an event spanning two days, returns the day on which it lasts longer
	 * 
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public static Date getDayWhenEventLastsLonger(Date startDate, Date endDate) {
		// Days are compared by their chart-format text. If both dates format alike, startDate is
		// returned unchanged.
		Date parentDay = startDate;
		SimpleDateFormat dateFormat = PropertiesUtils.getChartsDateFormat();
		if (!dateFormat.format(startDate).equals(dateFormat.format(endDate))) {
			// need to check day when event lasts longer
			Date midnight = null;
			try {
				// Parsing the formatted end date gives midnight starting the end day, provided the
				// chart format holds only date fields.
				midnight = dateFormat.parse(dateFormat.format(endDate));
			} catch (ParseException e) {
				logger.error(e.getCause());
			}
			int firstDaysMinutes = getTotalMinutes(startDate, midnight);
			int secondDaysMinutes = getTotalMinutes(midnight, endDate);
			// Ties go to the start day. E.g. 22:00 to 02:00 gives 120 versus 120 minutes, so
			// startDate is returned.
			parentDay = (firstDaysMinutes >= secondDaysMinutes) ? startDate : endDate;

		}
		return parentDay;
	}

	/**
	 * Determine if day is working day
	 * 
	 * @param date date which type must be determined
	 * @return true if day is working day; false otherwise
	 */
	private static boolean isWorkingDay(Date date) {
		// Weekends are detected from the text of Date.toString(), which begins with an English day
		// abbreviation. Holidays must be written in the dateFormat pattern, and the list is reread
		// on every call.
		return !(date.toString().toLowerCase().contains("sat")) && !(date.toString().toLowerCase().contains("sun"))
				&& !(PropertiesUtils.getHolidays().contains(PropertiesUtils.getDateFormat().format(date)));
	}

	/**
	 * Check if date falls into time period specified by user and asserts its type
	 * as working/weekend day
	 * 
	 * @param date date to check
	 * @return true if day is working and working days are set/ or vice versa is day
	 *         is weekend and weekend days are set
	 */
	public static boolean checkDayType(Date date, TypeOfDay includedDays) {
		switch (includedDays) {
		case ALL:
			return true;
		case WORKING:
			return isWorkingDay(date);
		case WEEKEND:
			return !isWorkingDay(date);
		default:
			// Any other TypeOfDay value counts as excluded.
			return false;
		}

	}

	/**
	 * Count nr of days in specified day-range by type of day (working/weekend)
	 * 
	 * @param timeSettings start date, end date and type of days that should be
	 *                     counted
	 * @return nr of days that should be included
	 */
	public static int nrOfDaysInRangeByType(TimeSettings timeSettings) {
		Date startDate = timeSettings.getStartDate();
		Date endDate = timeSettings.getEndDate();
		TypeOfDay includedDays = timeSettings.getIncludedDays();
		int totalDays = 0;
		// The end date is exclusive. daysBetween counts whole days only, so Monday 00:00 to
		// Wednesday 00:00 checks Monday and Tuesday, and a partial last day is skipped. Each
		// checked day keeps the start's time of day.
		for (int i = 0; i < Days.daysBetween(new DateTime(startDate.getTime()), new DateTime(endDate.getTime()))
				.getDays(); i++) {
			if (checkDayType(new DateTime(startDate.getTime()).withFieldAdded(DurationFieldType.days(), i).toDate(),
					includedDays)) {
				totalDays++;
			}
		}
		return totalDays;

	}

	/**
	 * Generates days list based on user input
	 * 
	 * @param timeSettings time settings for which days have to be generated
	 * @return days list
	 */
	public static List<Day> getDaysList(TimeSettings timeSettings) {
		List<Day> list = new ArrayList<>();
		// Uses the same exclusive end as nrOfDaysInRangeByType, so for the same settings the list
		// size equals that count.
		for (int i = 0; i < Days
				.daysBetween(new DateTime(timeSettings.getStartDate().getTime()),
						new DateTime(timeSettings.getEndDate().getTime()))
				.getDays(); i++) {
			Date date = new DateTime(timeSettings.getStartDate().getTime()).withFieldAdded(DurationFieldType.days(), i)
					.toDate();
			if (checkDayType(date, timeSettings.getIncludedDays())) {
				list.add(new Day(date));
			}

		}
		return list;
	}

	/**
	 * Count total minutes between two dates
	 * 
	 * @param start day
	 * @param end   date
	 * @return minutes difference between two dates
	 */
	public static int getTotalMinutes(Date start, Date end) {
		DateTime startJoda = new DateTime(start);
		DateTime endJoda = new DateTime(end);
		// Counts whole minutes, truncated. The result is negative if end is before start.
		return Minutes.minutesBetween(startJoda, endJoda).getMinutes();
	}

	/**
	 * Set minutes for every hour based on time period (used for sebsequent days
	 * counting)
	 * 
	 * @param minutesByHours
	 * @param start
	 * @param end
	 * @return
	 */
	public static int[] updateMinutesByHours(int[] minutesByHours, Date start, Date end) {
		// The array is changed in place and also returned. It needs 24 slots, one per hour of day.
		// Spans past midnight wrap to the low hours.
		DateTime startDateTime = new DateTime(start);
		DateTime endDateTime = new DateTime(end);
		// Adds the rest of the start hour, then 60 for each later hour up to and including the end
		// hour, then trims the unused tail of the end hour. E.g. 9:15 to 11:40 gives hour 9 +45,
		// hours 10 and 11 +60, hour 11 -20, which is 45/60/40 = 145 minutes.
		minutesByHours[startDateTime.getHourOfDay()] += 60 - startDateTime.getMinuteOfHour();

		startDateTime = startDateTime.withFieldAdded(DurationFieldType.minutes(), 60 - (startDateTime.getMinuteOfHour()));
		// The bound is the end rounded up to the next full hour, so the end's own hour first gets
		// a full 60 before the trim below.
		while (startDateTime.compareTo(
				endDateTime.withFieldAdded(DurationFieldType.minutes(), 60 - (endDateTime.getMinuteOfHour()))) < 0) {
			minutesByHours[startDateTime.getHourOfDay()] += 60;
			startDateTime = startDateTime.withFieldAdded(DurationFieldType.hours(), 1);
		}
		minutesByHours[endDateTime.getHourOfDay()] -= 60 - endDateTime.getMinuteOfHour();
		return minutesByHours;
	}

	/**
	 * Calculate Date and time in location where Google Calendar is on
	 * 
	 * @param date          actual date
	 * @param timeZoneShift shift in minutes
	 * @return date in google Calendar time zone
	 */
	public static Date getDateTimeInGcTimeZone(Date date, int timeZoneShift) {

		// The whole shift is used, minutes included; e.g. 330 minutes gives offset +5:30. The
		// result is that zone's wall-clock time, returned as a Date in the JVM default zone.
		// Offsets of a day or more throw IllegalArgumentException.
		return new DateTime(date, DateTimeZone.forOffsetMillis(timeZoneShift * 60000)).toLocalDateTime().toDate();
	}

	/**
	 * Add days to specified date
	 * 
	 * @param daysToAdd Days to add to date. Represented as integer, e.g. "-1",
	 *                  "+2" etc.
	 * @param date      date to add days to
	 * @return new date with added days
	 */
	public static Date addDaysToDate(int daysToAdd, Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Rolls over month and year as needed, using the default time zone. E.g. adding 1 to a
		// month's last day gives the first of the next month.
		calendar.add(Calendar.DATE, daysToAdd);
		return calendar.getTime();
	}
}
