package com.qualavex.tv.goals;

import com.qualavex.tv.exceptions.HttpException;
import com.qualavex.tv.objects.TypeOfDay;
import com.qualavex.tv.user.User;
import com.qualavex.tv.utils.Action;
import com.qualavex.tv.utils.GenericUtils;
import com.qualavex.tv.utils.GoalsUtils;
import com.qualavex.tv.utils.MessagesConstants;
import com.qualavex.tv.utils.ServletUtils;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DeleteGoal implements Action {
	@Override
	public String execute(HttpServletRequest req, HttpServletResponse resp) throws HttpException, IOException {

		User user = GoalsUtils.getSessionUser(req);
		TypeOfDay type = GoalsUtils.getTypeOfDay(req);
		String item = req.getParameter(ServletUtils.ITEM);
		if (GenericUtils.isAnyObjectNullOrEmpty(item)) throw new HttpException(HttpServletResponse.SC_BAD_REQUEST, MessagesConstants.NULL_OR_EMPTY_PARAMETER);

		user.removeGoal(type, new Goal("", item, 0));

		return GoalsUtils.saveGoals(req, user, type);
	}
}
