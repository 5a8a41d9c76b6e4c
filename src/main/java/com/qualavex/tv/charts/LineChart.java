/*
 * Builds table JSON for a line chart of minutes per day: one row per day of the range from
 * TimeUtils.getDaysList, one numeric column per activity. An intermediate map from day string to
 * activity name to minutes is filled first, then read out in the saved row and column order.
 */
package com.qualavex.tv.charts;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualavex.tv.gcdata.Cell;
import com.qualavex.tv.gcdata.Column;
import com.qualavex.tv.gcdata.Data;
import com.qualavex.tv.gcdata.Row;
import com.qualavex.tv.objects.Activity;
import com.qualavex.tv.objects.Day;
import com.qualavex.tv.objects.TimeSettings;
import com.qualavex.tv.user.User;
import com.qualavex.tv.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LineChart implements Chart {

    @Override
    public String getJson(User user, List<Activity> eventsList, TimeSettings timeSettings) {
        ArrayList<Column> cols = new ArrayList<>();
        ArrayList<String> colHeaders = new ArrayList<>();
        ArrayList<String> rowHeaders = new ArrayList<>();
        cols.add(new Column("Day", "string"));
        // Every day and activity pair is seeded with 0, so a day an activity never reports shows
        // 0; for example, activity Run with 30 minutes only on day D1 gives rows [D1, 30] and [D2,
        // 0].
        HashMap<String, HashMap<String, Integer>> table = new HashMap<>();
        ArrayList<Row> rows = new ArrayList<>();

        if (eventsList.isEmpty())
            return "Events not found!";
        List<Day> days = TimeUtils.getDaysList(timeSettings);

        for (Day day : days) {
            rowHeaders.add(day.getDateString());
            HashMap<String, Integer> goalValueMap = new HashMap<>();
            for (Activity event : eventsList) {
                goalValueMap.put(event.getName(), 0);
            }
            table.put(day.getDateString(), goalValueMap);
        }

        int totalMinutes = 0;
        for (Activity eventAttr: eventsList) {
            totalMinutes += eventAttr.getTotalSpentMinutes();
            cols.add(new Column(eventAttr.getName(), "number"));
            colHeaders.add(eventAttr.getName());
            // Each active or inactive day must be in the range list, since an unknown date string
            // makes table.get return null and throws NullPointerException. Activities sharing a
            // name share one map entry, so the later one wins.
            for (Day day : eventAttr.getActiveDays()) {
                table.get(day.getDateString()).put(eventAttr.getName(), day.getTotalMinutes());
            }
            for (Day day : eventAttr.getInactiveDays()) {
                table.get(day.getDateString()).put(eventAttr.getName(), day.getTotalMinutes());
            }
        }
        for (String day : rowHeaders) {
            ArrayList<Cell> cells = new ArrayList<>();
            cells.add(new Cell(day));
            for (String column : colHeaders) {
                cells.add(new Cell(table.get(day).get(column)));
            }
            rows.add(new Row(cells));
        }
        Data data = new Data(cols, rows);

        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return totalMinutes != 0 ? gson.toJson(data) : "Events not found!";
    }

}
