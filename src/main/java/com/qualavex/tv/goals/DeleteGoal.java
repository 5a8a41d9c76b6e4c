/*
 * Removes the goal named by the item parameter from the session user's list for one type of day,
 * then saves the lists and returns the next page.
 */
package com.qualavex.tv.goals;

import com.qualavex.tv.exceptions.HttpException;
import com.qualavex.tv.objects.TypeOfDay;
import com.qualavex.tv.user.User;
import com.qualavex.tv.utils.Action;
import com.qualavex.tv.utils.GoalsUtils;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DeleteGoal implements Action {
	@Override
	public String execute(HttpServletRequest req, HttpServletResponse resp) throws HttpException, IOException {

		User user = GoalsUtils.getSessionUser(req);
		TypeOfDay type = GoalsUtils.getTypeOfDay(req);
		String item = GoalsUtils.getItem(req);

		// Goal.equals looks only at the acronym, so this probe with an empty name and zero minutes
		// matches the stored goal.
		user.removeGoal(type, new Goal("", item, 0));

		return GoalsUtils.saveGoals(req, user, type);
	}
}
