/*
 * Walks through the Google sign-in by calling GoogleAuthentication and GoogleAuthCallback directly
 * with the test session and following Google's redirect by hand. It then checks that
 * UPDATE_USER_CRED stores the credential and that a signed-in user skips Google's page. A session
 * with no user is refused.
 */
package com.qualavex.tv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualavex.tv.gcalendar.GoogleCredential;
import com.qualavex.tv.goals.Goal;
import com.qualavex.tv.mongo.UserRepositoryBuilder;
import com.qualavex.tv.servlets.GoogleAuthCallback;
import com.qualavex.tv.servlets.GoogleAuthentication;
import com.qualavex.tv.utils.GoogleCalendar;
import com.qualavex.tv.utils.ServletUtils;

import java.net.HttpURLConnection;
import java.net.URI;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

class GoogleSignInTest extends WebTest {

	/**
	 * Runs a servlet straight through service with the shared session, for servlets reached
	 * outside the controller.
	 */
	private MockHttpServletResponse get(HttpServlet servlet, String path, String query) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", path);
		request.setSession(session);
		request.setQueryString(query);
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		return response;
	}

	@Test
	void signsInWithGoogleAndKeepsTheCredential() throws Exception {
		String username = login();
		// The first visit has no stored credential, so the answer redirects to the client secrets'
		// authorization address with the /Callback redirect URI.
		String authorization = get(new GoogleAuthentication(), "/GoogleAuthentication", null).getRedirectedUrl();
		assertTrue(authorization.startsWith(GoogleCalendar.getClientSecrets().getDetails().getAuthUri() + "?"));
		assertTrue(authorization.contains("redirect_uri=http://localhost/Callback&"));

		// Opens the authorization address without following its redirect, so the Location header
		// can be replayed on the callback under the test session.
		HttpURLConnection google = (HttpURLConnection) URI.create(authorization).toURL().openConnection();
		google.setInstanceFollowRedirects(false);
		URI back = URI.create(google.getHeaderField("Location"));
		assertEquals("/Callback", back.getPath());
		// The callback leaves a credential in the session and sends the browser on to
		// UPDATE_USER_CRED.
		assertEquals("/tv?Action=UPDATE_USER_CRED", get(new GoogleAuthCallback(), "/Callback", back.getRawQuery()).getRedirectedUrl());
		GoogleCredential credential = (GoogleCredential) session.getAttribute("credential");
		assertNotNull(credential.getRefreshToken());

		// Storing the credential of a user with no goals leads to the goals page.
		assertEquals("/goals.jsp", call("UPDATE_USER_CRED").getRedirectedUrl());
		assertEquals(credential.getAccessToken(),
				UserRepositoryBuilder.getUserRepository().findByUsername(username).getCredential().getAccessToken());

		// signed in once, the user goes on without Google's page
		call("ADD_GOAL", ServletUtils.TYPE, "WEEKEND", Goal.NAME_P, "Reading", Goal.ACRONYM_P, "RD", Goal.EXPECTED_TIME_P, "60");
		assertEquals("/tv?Action=UPDATE_USER_CRED", get(new GoogleAuthentication(), "/GoogleAuthentication", null).getRedirectedUrl());
		// With a goal now defined, UPDATE_USER_CRED leads to charts instead of goals.
		assertEquals("/charts.jsp", call("UPDATE_USER_CRED").getRedirectedUrl());
	}

	@Test
	void refusesTheSignInOfNobody() throws Exception {
		session = new MockHttpSession();
		// A session with no user makes GoogleAuthentication fail with ServletException, and makes
		// UPDATE_USER_CRED answer 403.
		assertThrows(ServletException.class, () -> get(new GoogleAuthentication(), "/GoogleAuthentication", null));
		assertEquals(403, call("UPDATE_USER_CRED").getStatus());
	}
}
