/*
 * Holds the date range and day type that decide which days count in activity calculations. The
 * stored end date is inclusive; getEndDate returns the next day as an exclusive bound, and
 * getEndDateString turns that back into the inclusive date for display. Equality and hashing both
 * go through toString.
 */
package com.qualavex.tv.objects;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.qualavex.tv.utils.PropertiesUtils;
import com.qualavex.tv.utils.TimeUtils;

import java.text.ParseException;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * This class represents time settings for activities and days.
 */
public class TimeSettings {
    public TimeSettings() {
        try {
            // Formatting and then parsing with the same format keeps only the fields that format
            // prints. The default range runs from seven days before that value to the value
            // itself.
            Date now = PropertiesUtils.getDateFormat().parse(PropertiesUtils.getDateFormat().format(new Date()));
            startDate = TimeUtils.addDaysToDate(-7, now);
            endDate = TimeUtils.addDaysToDate(0, now);
        } catch (ParseException e) {
            logger.error(e.getCause());
        }
        // This is set outside the try block, so the day type is ALL even when parsing fails and
        // both dates stay null.
        includedDays = TypeOfDay.ALL;
    }

    public TimeSettings(Date startDate, Date endDate, TypeOfDay typeOfDay) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.includedDays = typeOfDay;
    }

    /**
     * @return inclusive start date for calculation.
     */
    public Date getStartDate() {
        return startDate;
    }

    /**
     * @return exclusive end date for calculation.
     */
    public Date getEndDate() {
        // With a stored end date of the 10th this returns the 11th, so an event day on the 10th
        // still passes a strict less-than check against it.
        return TimeUtils.addDaysToDate(1, endDate);
    }

    public TypeOfDay getIncludedDays() {
        return includedDays;
    }

    public String getStartDateString() {
        return PropertiesUtils.getDateFormat().format(startDate);
    }

    /**
     * @return inclusive end date for calculation (that is to be shown to user).
     */
    public String getEndDateString() {
        return PropertiesUtils.getDateFormat().format(TimeUtils.addDaysToDate(-1, this.getEndDate()));
    }

    /**
     * @return user-friendly description of this time settings.
     */
    @Override
    public String toString() {
        String start = PropertiesUtils.getDateFormat().format(startDate);
        String end = PropertiesUtils.getDateFormat().format(endDate);
        return start + "-" + end + " for " + includedDays.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TimeSettings)) return false;

        TimeSettings that = (TimeSettings) o;

        // Two settings whose dates differ only in fields the date format does not print compare
        // equal here.
        return this.toString().equals(that.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    private static final Logger logger = Logger.getLogger(TimeSettings.class);
    public static final String START_DATE_P = "dateMin";
    public static final String END_DATE_P = "dateMax";
    @JsonFormat(pattern = "MM/dd/yyyy")
    private Date startDate;
    @JsonFormat(pattern = "MM/dd/yyyy")
    private Date endDate;
    private TypeOfDay includedDays;
}
