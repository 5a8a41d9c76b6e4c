/*
 * Builds the GoalForm.jsp address for adding a goal, carrying the form action, the type of day and
 * the minutes still free as query parameters.
 */
package com.qualavex.tv.goals;

import com.qualavex.tv.exceptions.HttpException;
import com.qualavex.tv.objects.FormAction;
import com.qualavex.tv.utils.Action;
import com.qualavex.tv.utils.GoalsUtils;
import com.qualavex.tv.utils.ServletUtils;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AddGoalForm implements Action {
	@Override
	public String execute(HttpServletRequest req, HttpServletResponse resp) throws HttpException, IOException {

		String url = "GoalForm.jsp";
		url = ServletUtils.addParamToUrl(url, ServletUtils.FORM_ACTION, FormAction.ADD.getName());
		url = ServletUtils.addParamToUrl(url, ServletUtils.TYPE, GoalsUtils.getTypeOfDay(req).name());
		// With no goal to give back, the tests see the minutes the type's goals leave: 1440 - 60 -
		// 30 = 1350.
		url = ServletUtils.addParamToUrl(url, ServletUtils.FREE_TIME, ServletUtils.getFreeTime(req, null, FormAction.ADD));

		return url;
	}
}
