/*
 * Adds a submitted goal to the session user's list for one type of day, then saves through
 * GoalsUtils.saveGoals, whose answer is the page to go to. Any refusal from reading the user, type
 * or goal comes before the list is touched.
 */
package com.qualavex.tv.goals;

import com.qualavex.tv.exceptions.HttpException;
import com.qualavex.tv.objects.TypeOfDay;
import com.qualavex.tv.user.User;
import com.qualavex.tv.utils.Action;
import com.qualavex.tv.utils.GoalsUtils;
import com.qualavex.tv.utils.MessagesConstants;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AddGoal implements Action {
	@Override
	public String execute(HttpServletRequest req, HttpServletResponse resp) throws HttpException, IOException {

		User user = GoalsUtils.getSessionUser(req);
		TypeOfDay type = GoalsUtils.getTypeOfDay(req);
		Goal goal = GoalsUtils.getSubmittedGoal(req, type);

		// contains relies on Goal.equals, which compares acronyms only, so a second RD goal is
		// refused with 403 whatever its name or minutes.
		if (user.getGoals(type).contains(goal)) throw new HttpException(HttpServletResponse.SC_FORBIDDEN, MessagesConstants.GOAL_ALREADY_EXISTS);
		user.addGoal(type, goal);

		return GoalsUtils.saveGoals(req, user, type);
	}
}
