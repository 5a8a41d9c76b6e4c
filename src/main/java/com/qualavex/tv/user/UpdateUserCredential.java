/*
 * Attaches the Google credential held in the session under "credential" to the session User and
 * saves that User; 403 results when either is missing. It then picks the next page: "/goals.jsp"
 * when both working and weekend goal lists are empty, otherwise "/charts.jsp".
 */
package com.qualavex.tv.user;

import com.qualavex.tv.exceptions.HttpException;
import com.qualavex.tv.gcalendar.GoogleCredential;
import com.qualavex.tv.mongo.UserRepositoryBuilder;
import com.qualavex.tv.objects.TypeOfDay;
import com.qualavex.tv.utils.Action;
import com.qualavex.tv.utils.GenericUtils;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UpdateUserCredential implements Action {
	@Override
	public String execute(HttpServletRequest req, HttpServletResponse resp) throws HttpException, IOException {
		User user = (User) req.getSession().getAttribute(User.USER_P);
		GoogleCredential credential = (GoogleCredential) req.getSession().getAttribute("credential");
		if (GenericUtils.isAnyObjectNullOrEmpty(user, credential))
			throw new HttpException(HttpServletResponse.SC_FORBIDDEN, "You must be logged in...");

		// The User object held in the session is changed in place, so the session copy carries the
		// credential too.
		user.setCredential(credential);
		UserRepositoryBuilder.getUserRepository().save(user);

		return user.getGoals(TypeOfDay.WORKING).isEmpty() && user.getGoals(TypeOfDay.WEEKEND).isEmpty() ? "/goals.jsp" : "/charts.jsp";
	}
}
