package com.qualavex.tv.utils;

import org.apache.log4j.Logger;

/**
 * Class contains generic methods
 */
public class GenericUtils {

	private GenericUtils() {

	}

	/**
	 * Method takes amount of objects and checks if any of them is null or empty. In
	 * case they are, logs it together with stacktrace, containing references to
	 * Timeless Void or jsp files
	 * 
	 * @param objects
	 * @return
	 */
	public static boolean isAnyObjectNullOrEmpty(Object... objects) {
		// With no arguments the loop does not run and the method returns false.
		for (Object obj : objects) {
			// toString() is called on every argument. Text equal to "null" counts as missing, just
			// like a real null.
			if (obj == null || obj.toString().isEmpty() || obj.toString().equals("null")) {
				logger.error(MessagesConstants.NULL_OR_EMPTY_PARAMETER);
				logger.error("Stacktrace:");
				// Logs only frames from JSP-generated classes or this application's packages, one
				// line per frame as class:file:line.
				for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
					if (element.getClassName().contains("org.apache.jsp")
							|| element.getClassName().contains("com.qualavex.tv")) {
						logger.error(String.format(MessagesConstants.NULL_OR_EMPTY_PARAMETER_STACKTRACE,
								element.getClassName(), element.getFileName(), element.getLineNumber()));
					}
				}
				// Stops at the first missing argument, so the remaining ones are neither checked
				// nor logged.
				return true;
			}
		}
		return false;
	}

	/**
	 * Method takes amount of objects and checks if any of them is null. In case
	 * they are, logs it together with stacktrace, containing references to
	 * Timeless Void or jsp files
	 * 
	 * @param objects
	 * @return
	 */
	public static boolean isAnyObjectNull(Object... objects) {
		for (Object obj : objects) {
			// Unlike isAnyObjectNullOrEmpty, an empty string passes here.
			if (obj == null || obj.toString().equals("null")) {
				logger.error(MessagesConstants.NULL_PARAMETER);
				logger.error("Stacktrace:");
				for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
					if (element.getClassName().contains("org.apache.jsp")
							|| element.getClassName().contains("com.qualavex.tv")) {
						logger.error(String.format(MessagesConstants.NULL_OR_EMPTY_PARAMETER_STACKTRACE,
								element.getClassName(), element.getFileName(), element.getLineNumber()));
					}
				}
				return true;
			}
		}
		return false;
	}

	private static Logger logger = Logger.getLogger(GenericUtils.class);
}
