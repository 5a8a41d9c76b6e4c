package com.qualavex.tv.objects;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.api.services.calendar.model.Event;
import com.qualavex.tv.utils.PropertiesUtils;

import java.text.ParseException;
import java.util.Date;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Minutes;

/**
 * This class represents a day and the total minutes spent on events during it.
 */
public class Day {

    public Day() {
    }

    public Day(Date date) {
        setDate(date);
    }

    /**
     * Increments total spent minutes by minutes spent on the event.
     *
     * @param event the event.
     */
    void updateTotalMinutes(Event event) {
        // The minutes are the difference between two instants, so time zone shifts do not change
        // the result. Partial minutes are truncated, and the count is negative if the end is
        // before the start.
        DateTime start = new DateTime(new Date(event.getStart().getDateTime().getValue()));
        DateTime end = new DateTime(new Date(event.getEnd().getDateTime().getValue()));
        totalMinutes += Minutes.minutesBetween(start, end).getMinutes();
    }

    @Override
    public boolean equals(Object obj) {
        // Days are equal by formatted date only, so two days with different minute totals still
        // compare equal, and hashCode rests on the date alone.
        return obj != null && obj instanceof Day && this.getDateString().equals(((Day) obj).getDateString());
    }

    @Override
    public int hashCode() {
        int result = 0;
        try {
            // If parsing fails, the date part of the hash stays 0.
            result = getDate().hashCode();
        } catch (ParseException e) {
            logger.error(e.getCause());
        }
        return result;
    }

    public int getTotalMinutes() {
        return totalMinutes;
    }

    public String getDateString() {
        return date;
    }

    public Date getDate() throws ParseException {
        return PropertiesUtils.getChartsDateFormat().parse(date);
    }

    /**
     * Only the text produced by the charts format is kept. getDate returns whatever that format
     * can parse back.
     */
    public void setDate(Date date) {
        this.date = PropertiesUtils.getChartsDateFormat().format(date);
    }

    private static Logger logger = Logger.getLogger(Day.class);
    private int totalMinutes = 0;
    @JsonFormat(pattern = "dd.MM.yyyy")
    private String date;
}
