/*
 * Checks the controller's refusals: 400 for a missing or unknown action, and OPEN_URL redirecting
 * only to referrers on this host.
 */
package com.qualavex.tv;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ControllerTest extends WebTest {

	@Test
	void answersBadRequestWithoutAKnownAction() throws Exception {
		assertEquals(400, call(null).getStatus());
		assertEquals(400, call("NO_SUCH_ACTION").getStatus());
		// Lowercase login is not an accepted action name.
		assertEquals(400, call("login").getStatus());
	}

	@Test
	void opensOnlyReferrersOfThisHost() throws Exception {
		// A host-relative path and an absolute localhost URL are both followed as given.
		assertEquals("/goals.jsp?type=WORKING", call("OPEN_URL", "referrer", "/goals.jsp?type=WORKING").getRedirectedUrl());
		assertEquals("http://localhost/charts.jsp", call("OPEN_URL", "referrer", "http://localhost/charts.jsp").getRedirectedUrl());
		// Another host, a scheme-relative //host and a javascript: address are all refused with
		// 400, as is a missing referrer.
		assertEquals(400, call("OPEN_URL", "referrer", "http://example.com/").getStatus());
		assertEquals(400, call("OPEN_URL", "referrer", "//example.com/").getStatus());
		assertEquals(400, call("OPEN_URL", "referrer", "javascript:alert(1)").getStatus());
		assertEquals(400, call("OPEN_URL").getStatus());
	}
}
