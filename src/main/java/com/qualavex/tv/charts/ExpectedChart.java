/*
 * Builds pie-style table JSON comparing goals' expected time with the rest of a day: one row per
 * activity that matches one of the user's goals for the included days, showing the goal's acronym
 * and expected time, plus a final "Non logged" row with what is left of 1440 minutes. The third
 * column is a tooltip role column filled with "Custom".
 */
package com.qualavex.tv.charts;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualavex.tv.gcdata.Cell;
import com.qualavex.tv.gcdata.Column;
import com.qualavex.tv.gcdata.Data;
import com.qualavex.tv.gcdata.Property;
import com.qualavex.tv.gcdata.Row;
import com.qualavex.tv.goals.Goal;
import com.qualavex.tv.objects.Activity;
import com.qualavex.tv.objects.TimeSettings;
import com.qualavex.tv.user.User;

import java.util.ArrayList;
import java.util.List;

public class ExpectedChart implements Chart {

    @Override
    public String getJson(User user, List<Activity> eventsList, TimeSettings timeSettings) {
        ArrayList<Column> cols = new ArrayList<>();
        cols.add(new Column("Goal", "string"));
        cols.add(new Column("Time", "number"));
        cols.add(new Column("tooltip", "string", new Property("tooltip")));
        ArrayList<Row> rows = new ArrayList<>();
        // Starts at 1440 minutes (24 × 60) and loses each matched goal's expected time; for
        // example, goals expecting 480 and 60 leave 900.
        int nonLogged = 1440;

        if (!eventsList.isEmpty()) {
            List<Goal> goals = user.getGoals(timeSettings.getIncludedDays());
            if (!goals.isEmpty()) {
                for (Activity eventAttr: eventsList){
                    // Finds the goal equal to a probe built from the activity name. Whether it
                    // matches depends on Goal's equals; an activity that matches no goal is skipped.
                    int i = goals.indexOf(new Goal("", eventAttr.getName(), 0));
                    if (i < 0) continue;
                    Goal goal = goals.get(i);
                    List<Cell> cells = new ArrayList<>();
                    cells.add(new Cell(goal.getAcronym()));
                    cells.add(new Cell(goal.getExpectedTime()));
                    cells.add(new Cell("Custom"));
                    rows.add(new Row(cells));
                    nonLogged -= goal.getExpectedTime();
                }
            }
            List<Cell> cells = new ArrayList<>();
            cells.add(new Cell("Non logged"));
            cells.add(new Cell(nonLogged));
            cells.add(new Cell("Custom"));
            rows.add(new Row(cells));
        }
        Data data = new Data(cols, rows);

        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        // The message is returned whenever nothing was subtracted: an empty activity list, no
        // goals, no matches, or matched expected times summing to 0.
        return nonLogged != 1440 ? gson.toJson(data) : "Events not found!";
    }
}
