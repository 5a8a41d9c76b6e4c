/*
 * Builds the UserForm.jsp link in edit mode for the logged-in user, throwing 403 when the session
 * holds no User. The username comes from the session User, not from the request, and unlike
 * OpenEditUserForm no referrer is appended.
 */
package com.qualavex.tv.user;

import com.qualavex.tv.exceptions.HttpException;
import com.qualavex.tv.objects.FormAction;
import com.qualavex.tv.utils.Action;
import com.qualavex.tv.utils.GenericUtils;
import com.qualavex.tv.utils.ServletUtils;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class OpenEditCurrentUser implements Action {
	@Override
	public String execute(HttpServletRequest req, HttpServletResponse resp) throws HttpException, IOException{

		User user = (User) req.getSession().getAttribute(User.USER_P);
		if (GenericUtils.isAnyObjectNull(user)) throw new HttpException(HttpServletResponse.SC_FORBIDDEN, "You must be logged in...");

		String url = "UserForm.jsp";
		url = ServletUtils.addParamToUrl(url, "formAction", FormAction.EDIT.getName());
		url = ServletUtils.addParamToUrl(url, User.USERNAME_P, user.getUsername());

		return url;
	}
}
