/*
 * Prepares the goals page for one type of day. It marks the type as selected in the session's
 * selection maps, stores the minutes the type's goals leave free, then returns goals.jsp with the
 * type.
 */
package com.qualavex.tv.goals;

import com.qualavex.tv.exceptions.HttpException;
import com.qualavex.tv.objects.TypeOfDay;
import com.qualavex.tv.user.User;
import com.qualavex.tv.utils.Action;
import com.qualavex.tv.utils.GoalsUtils;
import com.qualavex.tv.utils.ServletUtils;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UpdateGoalsList implements Action {
	@Override
	public String execute(HttpServletRequest req, HttpServletResponse resp) throws HttpException, IOException {

		User user = GoalsUtils.getSessionUser(req);
		TypeOfDay type = GoalsUtils.getTypeOfDay(req);

		// Clear, mark, then copy: the session receives the maps only after this type is marked in
		// them.
		ServletUtils.clearMaps(req);
		ServletUtils.addSelected(req, TypeOfDay.TYPE_OF_DAY_P, new String[]{type.name()});
		ServletUtils.addMapsToSession(req);

		// a day has 1440 minutes; what the goals of this type leave is free
		int freeTime = 1440;
		// Goals of 60 and 30 leave 1440 - 60 - 30 = 1350; a type with no goals leaves the full
		// 1440.
		for (Goal goal : user.getGoals(type)) {
			freeTime -= goal.getExpectedTime();
		}
		// Autoboxed to an Integer in the session, where the tests read back 1350.
		req.getSession().setAttribute(ServletUtils.FREE_TIME, freeTime);

		return ServletUtils.addParamToUrl("goals.jsp", ServletUtils.TYPE, type.name());
	}
}
