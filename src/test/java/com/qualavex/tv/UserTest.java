/*
 * Runs the controller's user actions end to end. Each test sends Action requests through
 * WebTest.call on one shared mock session. It then checks status codes, redirects, error messages,
 * the session's user and the stored user. login() creates a random user with password "pw" and
 * signs it in on that session. Assigning a new MockHttpSession drops the signed-in user, so later
 * calls act as an anonymous caller.
 */
package com.qualavex.tv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.qualavex.tv.goals.Goal;
import com.qualavex.tv.mongo.UserRepositoryBuilder;
import com.qualavex.tv.user.User;
import com.qualavex.tv.utils.ServletUtils;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletResponse;

class UserTest extends WebTest {

	@Test
	void createsAUserAndRefusesATakenName() throws Exception {
		// USER_EXISTS answers 200 while the name is free and 403 once it is taken.
		assertEquals(200, call("USER_EXISTS", User.USERNAME_P, "alice").getStatus());
		// A successful ADD_USER redirects to the referrer and stores the password as sent.
		MockHttpServletResponse created = call("ADD_USER", User.USERNAME_P, "alice", User.PASS_P, "pw", "referrer", "index.jsp");
		assertEquals("index.jsp", created.getRedirectedUrl());
		assertEquals("pw", UserRepositoryBuilder.getUserRepository().findByUsername("alice").getPassword());

		MockHttpServletResponse taken = call("ADD_USER", User.USERNAME_P, "alice", User.PASS_P, "other", "referrer", "index.jsp");
		assertEquals(403, taken.getStatus());
		assertEquals("User already exists.", taken.getErrorMessage());
		assertEquals(403, call("USER_EXISTS", User.USERNAME_P, "alice").getStatus());
		// An empty password or an absolute referrer URL each gives 400.
		assertEquals(400, call("ADD_USER", User.USERNAME_P, "bob", User.PASS_P, "", "referrer", "index.jsp").getStatus());
		assertEquals(400, call("ADD_USER", User.USERNAME_P, "bob", User.PASS_P, "pw", "referrer", "http://example.com/").getStatus());
	}

	@Test
	void logsInWithTheRightPasswordOnly() throws Exception {
		String username = login();
		assertEquals(username, sessionUser().getUsername());
		// With a user on the session, LOGIN redirects to /GoogleAuthentication; without one, it
		// redirects nowhere.
		assertEquals("/GoogleAuthentication", call("LOGIN").getRedirectedUrl());

		session = new org.springframework.mock.web.MockHttpSession();
		MockHttpServletResponse wrong = call("CHECK_CREDENTIALS", User.USERNAME_P, username, User.PASS_P, "wrong");
		assertEquals(403, wrong.getStatus());
		assertEquals("Invalid Username or Password", wrong.getErrorMessage());
		// A failed credential check leaves the session without a user.
		assertNull(sessionUser());
		assertNull(call("LOGIN").getRedirectedUrl());
	}

	@Test
	void changesThePassword() throws Exception {
		String username = login();
		assertEquals(400, call("UPDATE_USER_PASS", User.USERNAME_P, username, User.PASS_P, "new", "referrer", "http://example.com/").getStatus());
		assertEquals("goals.jsp", call("UPDATE_USER_PASS", User.USERNAME_P, username, User.PASS_P, "new", "referrer", "goals.jsp").getRedirectedUrl());
		// a later change of the session's user keeps the new password
		call("ADD_GOAL", ServletUtils.TYPE, "WORKING", Goal.NAME_P, "Reading", Goal.ACRONYM_P, "RD", Goal.EXPECTED_TIME_P, "60");
		// After the change the old password fails and the new one passes.
		assertEquals(403, call("CHECK_CREDENTIALS", User.USERNAME_P, username, User.PASS_P, "pw").getStatus());
		assertEquals(200, call("CHECK_CREDENTIALS", User.USERNAME_P, username, User.PASS_P, "new").getStatus());
		// Changing another user's password, here a name that does not exist, gives 403.
		assertEquals(403, call("UPDATE_USER_PASS", User.USERNAME_P, "nobody", User.PASS_P, "new", "referrer", "goals.jsp").getStatus());
		session = new org.springframework.mock.web.MockHttpSession();
		// With no signed-in user the change is refused, and the password stays "new".
		assertEquals(403, call("UPDATE_USER_PASS", User.USERNAME_P, username, User.PASS_P, "other", "referrer", "goals.jsp").getStatus());
		assertEquals(200, call("CHECK_CREDENTIALS", User.USERNAME_P, username, User.PASS_P, "new").getStatus());
	}

	@Test
	void deletesAUser() throws Exception {
		String username = login();
		assertEquals(400, call("DELETE_USER", User.USERNAME_P, username, "referrer", "http://example.com/").getStatus());
		// login() replaces the session's user, so deleting the first user is refused.
		login(); // another user's session
		assertEquals(403, call("DELETE_USER", User.USERNAME_P, username, "referrer", "index.jsp").getStatus());
		session = new org.springframework.mock.web.MockHttpSession();
		// Once the first user is signed back in it can delete itself, which removes it from the
		// repository and the session.
		call("CHECK_CREDENTIALS", User.USERNAME_P, username, User.PASS_P, "pw");
		assertEquals("index.jsp", call("DELETE_USER", User.USERNAME_P, username, "referrer", "index.jsp").getRedirectedUrl());
		assertNull(UserRepositoryBuilder.getUserRepository().findByUsername(username));
		assertNull(sessionUser());
		assertEquals(403, call("CHECK_CREDENTIALS", User.USERNAME_P, username, User.PASS_P, "pw").getStatus());
	}

	@Test
	void opensTheUserForms() throws Exception {
		assertEquals("UserForm.jsp?formAction=add&referrer=index.jsp", call("ADD_USER_FORM", "referrer", "index.jsp").getRedirectedUrl());
		// The username is URL-encoded into the form address, so the space becomes "+".
		assertEquals("UserForm.jsp?formAction=edit&username=a+b&referrer=goals.jsp",
				call("EDIT_USER_FORM", User.USERNAME_P, "a b", "referrer", "goals.jsp").getRedirectedUrl());
		// EDIT_CURRENT_USER needs a signed-in user; its form address carries no referrer.
		assertEquals(403, call("EDIT_CURRENT_USER").getStatus());
		String username = login();
		assertEquals("UserForm.jsp?formAction=edit&username=" + username, call("EDIT_CURRENT_USER").getRedirectedUrl());
	}
}
