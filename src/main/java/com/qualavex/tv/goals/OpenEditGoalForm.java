/*
 * Fills GoalForm.jsp for editing one goal. It looks the goal up by the item acronym in the session
 * user's list for the type, then passes the goal's current name, acronym and minutes, plus the
 * free time, as query parameters.
 */
package com.qualavex.tv.goals;

import com.qualavex.tv.exceptions.HttpException;
import com.qualavex.tv.objects.FormAction;
import com.qualavex.tv.objects.TypeOfDay;
import com.qualavex.tv.user.User;
import com.qualavex.tv.utils.Action;
import com.qualavex.tv.utils.GoalsUtils;
import com.qualavex.tv.utils.ServletUtils;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class OpenEditGoalForm implements Action {
	@Override
	public String execute(HttpServletRequest req, HttpServletResponse resp) throws HttpException, IOException {

		User user = GoalsUtils.getSessionUser(req);
		TypeOfDay type = GoalsUtils.getTypeOfDay(req);
		List<Goal> goals = user.getGoals(type);
		// A missing item is refused with 403 "Goal not found in database!", as the tests show for
		// GY among the WEEKEND goals.
		Goal goal = goals.get(GoalsUtils.getGoalIndex(goals, GoalsUtils.getItem(req)));

		String url = "GoalForm.jsp";
		url = ServletUtils.addParamToUrl(url, ServletUtils.FORM_ACTION, FormAction.EDIT.getName());
		url = ServletUtils.addParamToUrl(url, ServletUtils.TYPE, type.name());
		// item carries the acronym as it is now, so the later edit can find the goal even if the
		// form changes the acronym field.
		url = ServletUtils.addParamToUrl(url, ServletUtils.ITEM, goal.getAcronym());
		url = ServletUtils.addParamToUrl(url, Goal.NAME_P, goal.getName());
		url = ServletUtils.addParamToUrl(url, Goal.ACRONYM_P, goal.getAcronym());
		url = ServletUtils.addParamToUrl(url, Goal.EXPECTED_TIME_P, Integer.toString(goal.getExpectedTime()));
		// Passing the goal lets its own minutes count as free: editing GY of 30, with goals of 60
		// and 30, gives 1440 - 90 + 30 = 1380.
		url = ServletUtils.addParamToUrl(url, ServletUtils.FREE_TIME, ServletUtils.getFreeTime(req, goal, FormAction.EDIT));

		return url;
	}
}
