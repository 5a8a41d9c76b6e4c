package com.qualavex.tv.objects;

import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.Events;
import com.qualavex.tv.exceptions.HttpException;
import com.qualavex.tv.utils.GenericUtils;
import com.qualavex.tv.utils.GoogleCalendar;
import com.qualavex.tv.utils.TimeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class represents any activity that may take any of the days.
 */
public class Activity {

    /**
     * Creates a new activity (which by default have zeros/empty values in every calculated array).
     *
     * @param authorId any author id.
     * @param name     an activity name.
     * @param timeSettings time settings for this activity.
     */
    public Activity(String authorId, String name, TimeSettings timeSettings) {
        setName(name);

        // If fetching events fails, the failure is logged and the activity keeps zero totals and
        // empty day lists instead of failing construction.
        Events events = null;
        try {
            events = GoogleCalendar.getEvents(authorId, timeSettings, name);
        } catch (IOException | HttpException e) {
            logger.error(e.getMessage(), e);
        }
        if (events != null) {
            // Only events whose summary contains the activity name are counted.
            List<Event> filterEvents = getFilteredEvents(events.getItems());
            if (filterEvents.isEmpty()) {
                logger.info("No " + name + " events found.");
            } else {
                splitEventsByDays(filterEvents, timeSettings);
            }
        }
    }

    public Activity() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static Logger getLogger() {
        return logger;
    }

    public int getTotalSpentMinutes() {
        return totalSpentMinutes;
    }

    public int[] getTotalMinutesByHour() {
        return totalMinutesByHour;
    }

    public List<Day> getActiveDays() {
        return activeDays;
    }

    public List<Day> getInactiveDays() {
        return inactiveDays;
    }

    /**
     * Calculates spent minutes, total minutes for each day, total minutes for each hour
     * and inactive days from the given events.
     *
     * @param eventList    list of events.
     * @param timeSettings time settings to calculate.
     */
    void splitEventsByDays(List<Event> eventList, TimeSettings timeSettings) {
        int multiDaysSpentMinutes;

        for (Event event : eventList) {
            if (GenericUtils.isAnyObjectNull(event.getStart(), event.getEnd())) {
                continue;
            }
            // Events that have only a date and no dateTime, such as all-day events, are skipped.
            if (GenericUtils.isAnyObjectNull(event.getStart().getDateTime(), event.getEnd().getDateTime())) {
                continue;
            }

            DateTime eventStartDateTime = event.getStart().getDateTime();
            DateTime eventEndDateTime = event.getEnd().getDateTime();
            Date eventStart = TimeUtils.getDateTimeInGcTimeZone(new Date(eventStartDateTime.getValue()),
                    eventStartDateTime.getTimeZoneShift());
            Date eventEnd = TimeUtils.getDateTimeInGcTimeZone(new Date(eventEndDateTime.getValue()),
                    eventEndDateTime.getTimeZoneShift());
            // Each event is credited to one day only, even if it crosses midnight.
            Date parentDay = TimeUtils.getDayWhenEventLastsLonger(eventStart, eventEnd);

            // The start date is inclusive. getEndDate already returns the day after the stored
            // end, so "< 0" keeps the last chosen day.
            if (TimeUtils.checkDayType(parentDay, timeSettings.getIncludedDays())
                    && (parentDay.compareTo(timeSettings.getStartDate()) >= 0)
                    && (parentDay.compareTo(timeSettings.getEndDate()) < 0)) {
                Day currentDay = new Day(parentDay);
                multiDaysSpentMinutes = TimeUtils.getTotalMinutes(eventStart, eventEnd);
                totalSpentMinutes += multiDaysSpentMinutes;
                totalMinutesByHour = TimeUtils.updateMinutesByHours(totalMinutesByHour, eventStart, eventEnd);

                // Day.equals compares only the date string, so contains and indexOf find the
                // existing entry whatever its minutes are.
                if (!activeDays.contains(currentDay)) {
                    // The whole event span is added to the parent day; nothing is split across
                    // days.
                    currentDay.updateTotalMinutes(event);
                    activeDays.add(currentDay);
                } else {
                    int index = activeDays.indexOf(currentDay);
                    activeDays.get(index).updateTotalMinutes(event);
                }
            }
        }

        // The list starts with every day in the range, and active days are removed from it below.
        inactiveDays = TimeUtils.getDaysList(timeSettings); // initially fulfill the list by all days

        // The loop walks a copy because removing from the list being iterated would throw
        // ConcurrentModificationException.
        ArrayList<Day> daysListTemp = new ArrayList<>(inactiveDays);
        for (Day day : daysListTemp) // remove all active days
            if (activeDays.contains(day)) {
                inactiveDays.remove(day);
            }
    }

    /**
     * Filters out events that don't contain the activity name as substring (case insensitive) in title (summary).
     *
     * @param eventList a list of events.
     */
    List<Event> getFilteredEvents(List<Event> eventList) {
        List<Event> eventsFiltered = new ArrayList<>();
        for (Event event : eventList) {
            if (event.getSummary() != null && event.getSummary().toLowerCase().contains(name.toLowerCase())) {
                eventsFiltered.add(event);
            }
        }
        return eventsFiltered;
    }

    /**
     * Two activities are equal only if every computed total and both day lists match, not just the
     * name.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Activity)) return false;

        Activity activity = (Activity) o;

        if (totalSpentMinutes != activity.totalSpentMinutes) return false;
        if (!activeDays.equals(activity.activeDays)) return false;
        if (!inactiveDays.equals(activity.inactiveDays)) return false;
        if (!name.equals(activity.name)) return false;
        return Arrays.equals(totalMinutesByHour, activity.totalMinutesByHour);
    }

    @Override
    public int hashCode() {
        int result = totalSpentMinutes;
        result = 31 * result + (totalMinutesByHour != null ? Arrays.hashCode(totalMinutesByHour) : 0);
        result = 31 * result + name.hashCode();
        result = 31 * result + (activeDays != null ? activeDays.hashCode() : 0);
        result = 31 * result + (inactiveDays != null ? inactiveDays.hashCode() : 0);
        return result;
    }

    public static void setLogger(Logger logger) {
        Activity.logger = logger;
    }

    private static Logger logger = Logger.getLogger(Activity.class);
    private int totalSpentMinutes = 0;
    /**
     * There is one slot per hour of the day.
     */
    private int[] totalMinutesByHour = new int[24];
    private String name;
    private List<Day> activeDays = new ArrayList<>();
    private List<Day> inactiveDays = new ArrayList<>();

}
