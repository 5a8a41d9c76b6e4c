/*
 * Checks that web.xml registers SessionListener, and that a new session gets a 30-minute timeout
 * and marks the servlet context as ALIVE.
 */
package com.qualavex.tv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualavex.tv.utils.SessionListener;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.servlet.http.HttpSessionEvent;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

class SessionListenerTest {

	@Test
	void givesEachNewSessionThirtyMinutes() throws Exception {
		// Reads web.xml by a relative path, so the test must run from the project root.
		assertTrue(Files.readString(Path.of("src/main/webapp/WEB-INF/web.xml"))
				.contains("<listener-class>" + SessionListener.class.getName() + "</listener-class>"));
		MockHttpSession session = new MockHttpSession();
		new SessionListener().sessionCreated(new HttpSessionEvent(session));
		// The timeout is in seconds: 30 * 60 = 1800.
		assertEquals(30 * 60, session.getMaxInactiveInterval());
		assertEquals("ALIVE", session.getServletContext().getAttribute(SessionListener.SESSION_STATE));
	}
}
