/*
 * Servlet action that writes the logged-in user's activity data for the selected goals as
 * pretty-printed JSON straight to the response. It reads the user from the session, parses
 * optional timeSettings JSON, reloads the user from the repository to check for goals on the
 * included days, defaults the events list to every goal acronym, and hands the split names to
 * GoalsUtils.getEventsList. Errors reach the caller as HttpException.
 */
package com.qualavex.tv.charts;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualavex.tv.exceptions.HttpException;
import com.qualavex.tv.goals.Goal;
import com.qualavex.tv.mongo.UserRepositoryBuilder;
import com.qualavex.tv.objects.TimeSettings;
import com.qualavex.tv.user.User;
import com.qualavex.tv.utils.Action;
import com.qualavex.tv.utils.GenericUtils;
import com.qualavex.tv.utils.GoalsUtils;

import java.io.IOException;
import java.util.Arrays;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class GetCalendarData implements Action {
    private static final Logger logger = org.apache.log4j.Logger.getLogger(GetCalendarData.class);

    @Override
    public String execute(HttpServletRequest req, HttpServletResponse resp) throws HttpException, IOException {
        String eventsString = req.getParameter("events");
        try{
            User user = (User)req.getSession().getAttribute("user");
            if (user == null)
                throw new HttpException(HttpServletResponse.SC_UNAUTHORIZED, "You must be logged in...");
            // Default settings are used when the timeSettings parameter is null or empty; a
            // Jackson parsing failure falls into the generic catch below and becomes a 400.
            TimeSettings settings = new TimeSettings();
            ObjectMapper objectMapper = new ObjectMapper();
            String timeSettingsParam = req.getParameter("timeSettings");
            if (!GenericUtils.isAnyObjectNullOrEmpty(timeSettingsParam))
                settings = objectMapper.readValue(timeSettingsParam, TimeSettings.class);
            ServletOutputStream out = resp.getOutputStream();
            if(UserRepositoryBuilder.getUserRepository().findById(user.getId()).getGoals(settings.getIncludedDays()).isEmpty()){
                out.print("To see some Reports define your Goals...");
            } else {
                if (GenericUtils.isAnyObjectNullOrEmpty(eventsString)){
                    // Joins the acronyms with commas, so goals A, B and C give "A,B,C"; the first
                    // acronym replaces the empty builder so no leading comma appears.
                    StringBuilder events = new StringBuilder("");
                    for (Goal goal: UserRepositoryBuilder.getUserRepository().findById(user.getId()).getGoals(settings.getIncludedDays())){
                        if (events.length() == 0)
                            events = new StringBuilder(goal.getAcronym());
                        else
                            events.append(",").append(goal.getAcronym());
                    }
                    eventsString = events.toString();
                }
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                if (!GenericUtils.isAnyObjectNullOrEmpty(eventsString)) {
                    out.print(gson.toJson(GoalsUtils.getEventsList(user, settings, Arrays.asList(eventsString.split(",")))));
                }
            }
        } catch (HttpException he){
            logger.error(he.getMessage(), he);
            throw he;
        } catch (Exception ex){
            logger.error(ex.getMessage(), ex);
            throw new HttpException(HttpServletResponse.SC_BAD_REQUEST, ex.getMessage());
        }
        // The body has already been written to the output stream, so no address is returned.
        return null;
    }

}
