/*
 * Changes the logged-in user's password. Username, password and referrer must be non-blank, the
 * referrer must pass OpenReferrer.isLocalTarget, and the username must match the session user. The
 * stored record is reloaded, given the new password and saved, and the saved User replaces the
 * session attribute before the referrer is returned.
 */
package com.qualavex.tv.user;

import com.qualavex.tv.exceptions.HttpException;
import com.qualavex.tv.mongo.UserRepository;
import com.qualavex.tv.mongo.UserRepositoryBuilder;
import com.qualavex.tv.servlets.OpenReferrer;
import com.qualavex.tv.utils.Action;
import com.qualavex.tv.utils.GenericUtils;
import com.qualavex.tv.utils.GoalsUtils;
import com.qualavex.tv.utils.MessagesConstants;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UpdateUserPass implements Action {
	@Override
	public String execute(HttpServletRequest req, HttpServletResponse resp) throws HttpException{

		String username = req.getParameter(User.USERNAME_P);
		String password = req.getParameter(User.PASS_P);

		String referrer = req.getParameter("referrer");
		if (GenericUtils.isAnyObjectNullOrEmpty(username, password, referrer)) throw new HttpException(HttpServletResponse.SC_BAD_REQUEST, "Null or empty parameter found!");
		if (!OpenReferrer.isLocalTarget(referrer, req)) throw new HttpException(HttpServletResponse.SC_BAD_REQUEST, "Invalid referrer parameter!");
		if (!GoalsUtils.getSessionUser(req).getUsername().equals(username)) throw new HttpException(HttpServletResponse.SC_FORBIDDEN, MessagesConstants.MUST_LOG_IN);

		UserRepository userRepository = UserRepositoryBuilder.getUserRepository();
		// The record is loaded from storage, not taken from the session, so the saved object
		// carries whatever goals and credential are stored; a missing record gives 403.
		User user = userRepository.findByUsername(username);
		if (user == null) throw new HttpException(HttpServletResponse.SC_FORBIDDEN, "User not found in database!");

		user.setPassword(password);
		// Storing what save returns keeps the session User, whose equals compares passwords, in
		// step with the new password.
		req.getSession().setAttribute(User.USER_P, userRepository.save(user));

		return referrer;
	}
}
