/*
 * Servlet action that renders one chart: it reloads the session user from the repository, parses
 * the timeSettings and calendarData parameters into TimeSettings and a list of Activity, looks up
 * the builder in ChartMap by chartType and writes its output to the response. When the time range
 * contains no days of the selected type it writes "Events not found!" instead.
 */
package com.qualavex.tv.charts;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.qualavex.tv.exceptions.HttpException;
import com.qualavex.tv.mongo.UserRepositoryBuilder;
import com.qualavex.tv.objects.Activity;
import com.qualavex.tv.objects.TimeSettings;
import com.qualavex.tv.user.User;
import com.qualavex.tv.utils.Action;
import com.qualavex.tv.utils.TimeUtils;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GetJson implements Action {

    @Override
    public String execute(HttpServletRequest req, HttpServletResponse resp) throws HttpException, IOException {
        User user = (User)req.getSession().getAttribute("user");
        if (user == null)
            throw new HttpException(HttpServletResponse.SC_UNAUTHORIZED, "You must be logged in...");
        user = UserRepositoryBuilder.getUserRepository().findById(user.getId());
        String chartTypeParam = req.getParameter("chartType");

        ObjectMapper mapper = new ObjectMapper();
        TimeSettings settings = mapper.readValue(req.getParameter("timeSettings"), TimeSettings.class);
        List<Activity> activities = mapper.readValue(req.getParameter("calendarData"), new TypeReference<List<Activity>>(){});
        // valueOf needs the exact constant name, such as PIE or GOAL; any other value throws
        // IllegalArgumentException out of execute.
        Chart chart = ChartMap.valueOf(chartTypeParam).getChart();

        ServletOutputStream out = resp.getOutputStream();
        if (TimeUtils.nrOfDaysInRangeByType(settings) > 0)
            out.print(chart.getJson(user, activities, settings));
        else
            out.print("Events not found!");
        return null;
    }
}
