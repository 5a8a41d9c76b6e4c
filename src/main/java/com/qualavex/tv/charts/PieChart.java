/*
 * Builds pie table JSON of an average day: one slice per activity with its average minutes per
 * day, plus a "Non logged" slice with the rest of 1440 minutes, and a tooltip role column filled
 * with "CustomPie".
 */
package com.qualavex.tv.charts;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualavex.tv.gcdata.Cell;
import com.qualavex.tv.gcdata.Column;
import com.qualavex.tv.gcdata.Data;
import com.qualavex.tv.gcdata.Property;
import com.qualavex.tv.gcdata.Row;
import com.qualavex.tv.objects.Activity;
import com.qualavex.tv.objects.TimeSettings;
import com.qualavex.tv.user.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PieChart implements Chart {

    @Override
    public String getJson( User user, List<Activity> eventsList, TimeSettings timeSettings) {
        ArrayList<Column> cols = new ArrayList<>();
        cols.add(new Column("Goal", "string"));
        cols.add(new Column("Time", "number"));
        cols.add(new Column("tooltip", "string", new Property("tooltip")));
        ArrayList<Row> rows = new ArrayList<>();
        int nonLogged = 1440;

        for (Activity eventAttr: eventsList){
            int averageSpentMinutes = 0;
            // Divides total minutes by active plus inactive days using integer division, so 300
            // minutes over 4 days gives 75 and leaves 1365 non logged; an activity with no days
            // gives 0.
            if ((eventAttr.getActiveDays().size() + eventAttr.getInactiveDays().size() != 0))
                averageSpentMinutes = eventAttr.getTotalSpentMinutes() / (eventAttr.getActiveDays().size() + eventAttr.getInactiveDays().size());
            rows.add(new Row(Arrays.asList(new Cell(eventAttr.getName()), new Cell(averageSpentMinutes), new Cell("CustomPie"))));
            nonLogged -= averageSpentMinutes;
        }
        rows.add(new Row(Arrays.asList(new Cell("Non logged"), new Cell(nonLogged), new Cell("CustomPie"))));
        Data data = new Data(cols, rows);

        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        // The message is returned when no average was subtracted, which includes an empty activity
        // list.
        return nonLogged != 1440 ? gson.toJson(data) : "Events not found!";
    }
}
