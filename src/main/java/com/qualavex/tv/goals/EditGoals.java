/*
 * Replaces the goal named by item with the submitted one, in the same place in the type's list,
 * then saves. Item still holds the old acronym, so the submitted goal may rename it.
 */
package com.qualavex.tv.goals;

import com.qualavex.tv.exceptions.HttpException;
import com.qualavex.tv.objects.TypeOfDay;
import com.qualavex.tv.user.User;
import com.qualavex.tv.utils.Action;
import com.qualavex.tv.utils.GoalsUtils;
import com.qualavex.tv.utils.MessagesConstants;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EditGoals implements Action {
	@Override
	public String execute(HttpServletRequest req, HttpServletResponse resp) throws HttpException, IOException {

		User user = GoalsUtils.getSessionUser(req);
		TypeOfDay type = GoalsUtils.getTypeOfDay(req);
		String item = GoalsUtils.getItem(req);
		Goal goal = GoalsUtils.getSubmittedGoal(req, type);

		List<Goal> goals = user.getGoals(type);
		// An item matching no goal of this type ends in a 403 refusal, as the tests show for XX.
		int index = GoalsUtils.getGoalIndex(goals, item);
		// the goal may keep its own acronym, but not take another goal's
		int sameAcronym = goals.indexOf(goal);
		if (sameAcronym >= 0 && sameAcronym != index) throw new HttpException(HttpServletResponse.SC_FORBIDDEN, MessagesConstants.GOAL_ALREADY_EXISTS);
		// set keeps the goal's place: editing GY, the second goal, leaves Running at index 1.
		goals.set(index, goal);
		// Comes after set, so that the update of the user's goals sees the edited list.
		user.updateAllGoals();

		return GoalsUtils.saveGoals(req, user, type);
	}
}
