/*
 * Builds Google-Charts-style table JSON of minutes per hour of day: one row for each of the 24
 * hours, whose first cell is the hour index, and one numeric column for each activity holding that
 * activity's minutes in that hour. Returns "Events not found!" instead when the activities' total
 * spent minutes add up to zero.
 */
package com.qualavex.tv.charts;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualavex.tv.gcdata.Cell;
import com.qualavex.tv.gcdata.Column;
import com.qualavex.tv.gcdata.Data;
import com.qualavex.tv.gcdata.Row;
import com.qualavex.tv.objects.Activity;
import com.qualavex.tv.objects.TimeSettings;
import com.qualavex.tv.user.User;

import java.util.ArrayList;
import java.util.List;

public class AverageChart implements Chart {

    @Override
    public String getJson(User user, List<Activity> eventsList, TimeSettings timeSettings) {
        ArrayList<Column> cols = new ArrayList<>();
        ArrayList<Row> rows = new ArrayList<>();

        cols.add(new Column("Goal", "string"));
        ArrayList<ArrayList<Cell>> cells = new ArrayList<>(24);
        for (int i = 0; i < 24; i++) {
            cells.add(i, new ArrayList<Cell>());
            cells.get(i).add(new Cell(i));
        }
        int totalMinutes = 0;
        for (Activity eventAttr: eventsList){
            totalMinutes += eventAttr.getTotalSpentMinutes();
            cols.add(new Column(eventAttr.getName(), "number"));
            int i = 0;
            // Value k goes into hour row k, so getTotalMinutesByHour must yield at most 24 values;
            // a 25th would make cells.get throw IndexOutOfBoundsException.
            for (int minuteValue : eventAttr.getTotalMinutesByHour()) {
                cells.get(i).add(new Cell(minuteValue));
                i++;
            }
        }
        for (int i = 0; i < 24; i++) {
            rows.add(new Row(cells.get(i)));
        }
        Data data = new Data(cols, rows);

        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return totalMinutes != 0 ? gson.toJson(data) : "Events not found!";
    }


}
