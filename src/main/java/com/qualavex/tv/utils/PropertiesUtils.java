package com.qualavex.tv.utils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Properties;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Class to manipulate properties
 *
 */
public class PropertiesUtils {

    private PropertiesUtils() {

    }

    private static Logger logger = Logger.getLogger(PropertiesUtils.class);

    static String commonFilename = "common.properties";
    protected static Properties commonProperties = new Properties();

    static {
        try {
            // Loaded once, at class load. If the file is missing, getResourceAsStream gives null
            // and load throws NullPointerException, which this IOException catch does not handle.
            commonProperties.load(PropertiesUtils.class.getClassLoader().getResourceAsStream(commonFilename));
        } catch (IOException e) {
            logger.error(e);
        }
    }

    /**
     * @return date format in string that is used by all projects
     */
    public static SimpleDateFormat getDateFormat() {
        // Returns a new formatter on each call, because SimpleDateFormat is not thread-safe. A
        // missing key gives a null pattern, and the constructor then throws NullPointerException.
        return new SimpleDateFormat(commonProperties.getProperty("dateFormat"));
    }

    /**
     * @return date format that is used by charts
     */
    public static SimpleDateFormat getChartsDateFormat() {
        return new SimpleDateFormat(commonProperties.getProperty("chartDateFormat"));
    }

    /**
     * Converts string to date
     * 
     * @param date in string format
     * @return date in date format
     * @throws ParseException
     */
    public static Date getDateFromString(String date) throws ParseException {
        // This pattern is fixed here, not read from the properties. It parses in the default
        // locale and time zone.
        return new SimpleDateFormat("MM/dd/yyyy h:mm a").parse(date);
    }

    /**
     * @return all holidays split by ", "
     */
    public static ArrayList<String> getHolidays() {
        ArrayList<String> holidays = new ArrayList<>();
        // The separator is exactly comma plus space, so entries split by a bare comma stay joined.
        // The property is reread on every call.
        Collections.addAll(holidays, commonProperties.getProperty("holidays").split(", "));
        return holidays;
    }

    public static Level getLogbackLogLevel() {
        // Level.toLevel returns DEBUG for a null or unknown name.
        return Level.toLevel(commonProperties.getProperty("logbackLogLevel"));
    }

    /**
     * @return root URL of the Google Calendar API
     */
    public static String getCalendarRootUrl() {
        return commonProperties.getProperty("calendarRootUrl");
    }

    public static String getMongoHost() {
        return commonProperties.getProperty("mongoHost");
    }

    public static int getMongoPort() {
        return Integer.parseInt(commonProperties.getProperty("mongoPort"));
    }

    public static String getMongoDatabase() {
        return commonProperties.getProperty("mongoDatabase");
    }
}
