package com.qualavex.tv.utils;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.log4j.Logger;

/**
 * Session Listener, that will detect applicatio session start and end
 *
 *
 */
public class SessionListener implements HttpSessionListener {
	private static Logger logger = Logger.getLogger(SessionListener.class);

	public static final String SESSION_STATE = "SESSION_STATE";

	public void sessionCreated(HttpSessionEvent se) {
		ServletContext application = se.getSession().getServletContext();
		// This is one application-wide attribute, so it reflects only the last session created or
		// destroyed.
		application.setAttribute(SESSION_STATE, "ALIVE");
		// Set the session to timeout after 30 minutes of inactivity
		se.getSession().setMaxInactiveInterval(60 * 30);
		logger.debug("Session created");
	}

	public void sessionDestroyed(HttpSessionEvent se) {
		ServletContext application = se.getSession().getServletContext();
		// Set to DEAD even while other sessions are still active.
		application.setAttribute(SESSION_STATE, "DEAD");
		logger.debug("Session destroyed");
	}
}
