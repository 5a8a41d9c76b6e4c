/*
 * Chooses the login step: "/GoogleAuthentication" when a User is already in the session, otherwise
 * null.
 */
package com.qualavex.tv.user;

import com.qualavex.tv.exceptions.HttpException;
import com.qualavex.tv.utils.Action;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LogIn implements Action {
	@Override
	public String execute(HttpServletRequest req, HttpServletResponse resp) throws HttpException, IOException {
		if (req.getSession().getAttribute(User.USER_P) != null) return "/GoogleAuthentication";

		return null;
	}
}
