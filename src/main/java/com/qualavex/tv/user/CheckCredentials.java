/*
 * Checks a login attempt by loading the user with the submitted username and comparing stored and
 * submitted passwords. On a match that User is placed in the session under User.USER_P and null is
 * returned; an unknown name or a wrong password gives 403.
 */
package com.qualavex.tv.user;

import com.qualavex.tv.exceptions.HttpException;
import com.qualavex.tv.mongo.UserRepository;
import com.qualavex.tv.mongo.UserRepositoryBuilder;
import com.qualavex.tv.utils.Action;
import com.qualavex.tv.utils.GenericUtils;

import java.io.IOException;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CheckCredentials implements Action {
	@Override
	public String execute(HttpServletRequest req, HttpServletResponse resp) throws HttpException, IOException{

		String username = req.getParameter(User.USERNAME_P);
		String password = req.getParameter(User.PASS_P);

		if (GenericUtils.isAnyObjectNullOrEmpty(username, password)) throw new HttpException(HttpServletResponse.SC_BAD_REQUEST, "Null or empty parameter found!");

		UserRepository userRepository = UserRepositoryBuilder.getUserRepository();
		User user = userRepository.findByUsername(username);

		// Objects.equals tolerates a null stored password, and both failure cases throw the same
		// message.
		if (user != null && Objects.equals(user.getPassword(), password)) {
			req.getSession().setAttribute(User.USER_P, user);
		} else throw new HttpException(HttpServletResponse.SC_FORBIDDEN, "Invalid Username or Password");

		return null;
	}
}
