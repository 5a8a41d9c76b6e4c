/*
 * Fixed message texts shared by handlers and utilities, used as HttpException messages and as log
 * lines. Two of them are String.format templates.
 */
package com.qualavex.tv.utils;

public class MessagesConstants {
	private MessagesConstants() {

	}

	public static final String NO_DATA = "Events not found!";
	/**
	 * GenericUtils.isAnyObjectNull logs this. The empty check logs the next constant, which
	 * GoalsUtils also sends as its 400 message.
	 */
	public static final String NULL_PARAMETER = "Null parameter found!";
	public static final String NULL_OR_EMPTY_PARAMETER = "Null or empty parameter found!";
	/**
	 * Filled with class name, file name and line number for each matching stack frame, giving
	 * lines like GoalsUtils:GoalsUtils.java:42.
	 */
	public static final String NULL_OR_EMPTY_PARAMETER_STACKTRACE = "%s:%s:%s";
	public static final String INVALID_LOGIN = "Invalid Username or Password";
	public static final String BAD_REQUEST = "Bad request. Contact your administrator for further assistance.";
	public static final String USER_ALREADY_EXISTS = "User already exists.";
	public static final String GOAL_ALREADY_EXISTS = "Goal already exists.";
	public static final String USER_HAS_NO_GOALS = "To see some Reports define your Goals...";
	public static final String INVALID_PARAMS_FORMAT = "Invalid parameters format. Contact your administrator for further assistance.";
	public static final String MUST_LOG_IN = "You must be logged in...";
	public static final String ERROR_GOOGLE_AUTH = "An error occurred during Google user Authentication";
	public static final String GOAL_NOT_FOUND = "Goal not found in database!";
	public static final String USER_NOT_FOUND = "User not found in database!";
	public static final String INVALID_ACTION = "Invalid action name!";
	/**
	 * GoogleCalendar fills in the user id when the stored user has no credential.
	 */
	public static final String NO_CREDENTIAL_SF = "No stored credential found for %s";
	public static final String CANNOT_UPDATE_ALL_GOALS = "All Goals cannot be updated via form, they are calculated based on Working and Weekend goals";
}
