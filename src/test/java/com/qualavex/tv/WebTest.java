package com.qualavex.tv;

import com.qualavex.tv.servlets.GenericController;
import com.qualavex.tv.user.User;

import de.bwaldvogel.mongo.MongoServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

import stubs.StandIns;

/**
 * Sends requests through GenericController, with the stand-ins for MongoDB and Google at the settings'
 * addresses. The calendar's events are those written to the file {@link #events}.
 */
public abstract class WebTest {
	private static MongoServer mongo;
	protected static Path events;

	@BeforeAll
	static synchronized void startStandIns() throws Exception {
		if (mongo == null) {
			mongo = StandIns.startMongo();
			events = Files.createTempFile("events", ".json");
			Files.writeString(events, "[]");
			StandIns.startGoogle(events);
		}
	}

	protected MockHttpSession session = new MockHttpSession();

	protected MockHttpServletResponse call(String action, String... params) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/tv");
		request.setSession(session);
		if (action != null) request.setParameter("Action", action);
		for (int i = 0; i < params.length; i += 2) {
			request.setParameter(params[i], params[i + 1]);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		new GenericController().service(request, response);
		return response;
	}

	/** Creates a user with password "pw" and logs it in on the session. */
	protected String login() throws Exception {
		String username = "u" + UUID.randomUUID();
		call("ADD_USER", User.USERNAME_P, username, User.PASS_P, "pw", "referrer", "index.jsp");
		call("CHECK_CREDENTIALS", User.USERNAME_P, username, User.PASS_P, "pw");
		return username;
	}

	protected User sessionUser() {
		return (User) session.getAttribute(User.USER_P);
	}
}
