/*
 * Registers a new account from the username, password and referrer request parameters. Blank
 * values give 400, a referrer that fails OpenReferrer.isLocalTarget gives 400, and a username
 * already in the repository gives 403. Otherwise the new User is saved and the referrer is
 * returned as the result.
 */
package com.qualavex.tv.user;

import com.qualavex.tv.exceptions.HttpException;
import com.qualavex.tv.mongo.UserRepository;
import com.qualavex.tv.mongo.UserRepositoryBuilder;
import com.qualavex.tv.servlets.OpenReferrer;
import com.qualavex.tv.utils.Action;
import com.qualavex.tv.utils.GenericUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AddUser implements Action {
	@Override
	public String execute(HttpServletRequest req, HttpServletResponse resp) throws HttpException{

		String username = req.getParameter(User.USERNAME_P);
		String password = req.getParameter(User.PASS_P);

		String referrer = req.getParameter("referrer");
		if (GenericUtils.isAnyObjectNullOrEmpty(username, password, referrer)) throw new HttpException(HttpServletResponse.SC_BAD_REQUEST, "Null or empty parameter found!");
		if (!OpenReferrer.isLocalTarget(referrer, req)) throw new HttpException(HttpServletResponse.SC_BAD_REQUEST, "Invalid referrer parameter!");

		User user = new User(username, password);
		UserRepository userRepository = UserRepositoryBuilder.getUserRepository();
		// The lookup runs before the save, so an existing username is never overwritten and ends
		// in 403 instead.
		if (userRepository.findByUsername(username) == null) {
			userRepository.save(user);
		} else throw new HttpException(HttpServletResponse.SC_FORBIDDEN, "User already exists.");

		return referrer;
	}
}
