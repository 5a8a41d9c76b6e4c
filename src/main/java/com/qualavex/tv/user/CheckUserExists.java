/*
 * Tells whether a username is free: a blank name gives 400, a name already stored gives 403, and a
 * free name returns null without touching the session or storage.
 */
package com.qualavex.tv.user;

import com.qualavex.tv.exceptions.HttpException;
import com.qualavex.tv.mongo.UserRepository;
import com.qualavex.tv.mongo.UserRepositoryBuilder;
import com.qualavex.tv.utils.Action;
import com.qualavex.tv.utils.GenericUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CheckUserExists implements Action {
	@Override
	public String execute(HttpServletRequest req, HttpServletResponse resp) throws HttpException{

		String username = req.getParameter(User.USERNAME_P);

		if (GenericUtils.isAnyObjectNullOrEmpty(username)) throw new HttpException(HttpServletResponse.SC_BAD_REQUEST, "Null or empty parameter found!");

		UserRepository userRepository = UserRepositoryBuilder.getUserRepository();
		// This is a lookup only and reserves nothing; AddUser repeats the same lookup before it
		// saves.
		if (userRepository.findByUsername(username) != null) {
			throw new HttpException(HttpServletResponse.SC_FORBIDDEN, "User already exists.");
		}

		return null;
	}
}
