package com.qualavex.tv.utils;

import com.qualavex.tv.exceptions.HttpException;
import com.qualavex.tv.goals.Goal;
import com.qualavex.tv.mongo.UserRepositoryBuilder;
import com.qualavex.tv.objects.Activity;
import com.qualavex.tv.objects.TimeSettings;
import com.qualavex.tv.objects.TypeOfDay;
import com.qualavex.tv.user.User;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Class contains methods, related to Goals
 */
public class GoalsUtils {
	private GoalsUtils() {

	}

	/**
	 * Method creates list of working/weekend activities that are used to generate
	 * Goals
	 * 
	 * @param user             user for which activities must be generated
	 * @param timeSettings     time settings of the activities
	 * @param eventsStringList List of "selected" events
	 * @return list of "selected" and fully populated activities
	 */
	public static List<Activity> getEventsList(User user, TimeSettings timeSettings, List<String> eventsStringList) {
		List<Activity> eventsList = new ArrayList<>();
		// Creates one Activity per event name, in list order, each with the same user id and
		// timeSettings. An empty list gives an empty result; a null list throws
		// NullPointerException.
		for (String event : eventsStringList) {
			eventsList.add(new Activity(user.getId(), event, timeSettings));
		}
		return eventsList;
	}

	/**
	 * @param request current request
	 * @return the logged in user of the session
	 * @throws HttpException when no user is logged in
	 */
	public static User getSessionUser(HttpServletRequest request) throws HttpException {
		User user = (User) request.getSession().getAttribute(User.USER_P);
		if (GenericUtils.isAnyObjectNull(user)) throw new HttpException(HttpServletResponse.SC_FORBIDDEN, MessagesConstants.MUST_LOG_IN);
		return user;
	}

	/**
	 * @param request current request
	 * @return type of day named by the type parameter
	 * @throws HttpException when the parameter is missing
	 */
	public static TypeOfDay getTypeOfDay(HttpServletRequest request) throws HttpException {
		String type = request.getParameter(ServletUtils.TYPE);
		if (GenericUtils.isAnyObjectNullOrEmpty(type)) throw new HttpException(HttpServletResponse.SC_BAD_REQUEST, MessagesConstants.NULL_OR_EMPTY_PARAMETER);
		return TypeOfDay.valueOf(type);
	}

	/**
	 * @param request current request
	 * @return acronym of the goal named by the item parameter
	 * @throws HttpException when the parameter is missing
	 */
	public static String getItem(HttpServletRequest request) throws HttpException {
		String item = request.getParameter(ServletUtils.ITEM);
		if (GenericUtils.isAnyObjectNullOrEmpty(item)) throw new HttpException(HttpServletResponse.SC_BAD_REQUEST, MessagesConstants.NULL_OR_EMPTY_PARAMETER);
		return item;
	}

	/**
	 * @param goals goals of a type of day
	 * @param item  acronym of the goal looked for
	 * @return index of that goal in the list
	 * @throws HttpException when the list holds no such goal
	 */
	public static int getGoalIndex(List<Goal> goals, String item) throws HttpException {
		int index = goals.indexOf(new Goal("", item, 0));
		if (index < 0) throw new HttpException(HttpServletResponse.SC_FORBIDDEN, MessagesConstants.GOAL_NOT_FOUND);
		return index;
	}

	/**
	 * Reads the goal sent by the goal form
	 * 
	 * @param request current request
	 * @param type    type of day the goal is meant for
	 * @return goal with the submitted name, acronym and expected time
	 * @throws HttpException when a field is missing or not a number, or the type is ALL
	 */
	public static Goal getSubmittedGoal(HttpServletRequest request, TypeOfDay type) throws HttpException {
		String name = request.getParameter(Goal.NAME_P);
		String acronym = request.getParameter(Goal.ACRONYM_P);
		String expectedTime = request.getParameter(Goal.EXPECTED_TIME_P);
		if (GenericUtils.isAnyObjectNullOrEmpty(name, acronym, expectedTime)) throw new HttpException(HttpServletResponse.SC_BAD_REQUEST, MessagesConstants.NULL_OR_EMPTY_PARAMETER);
		if (type.equals(TypeOfDay.ALL)) throw new HttpException(HttpServletResponse.SC_FORBIDDEN, MessagesConstants.CANNOT_UPDATE_ALL_GOALS);
		try {
			return new Goal(name, acronym, Integer.parseInt(expectedTime));
		} catch (NumberFormatException e) {
			throw new HttpException(HttpServletResponse.SC_BAD_REQUEST, MessagesConstants.INVALID_PARAMS_FORMAT);
		}
	}

	/**
	 * Stores the user's goals and keeps the session's user in step
	 * 
	 * @param request current request
	 * @param user    user whose goals changed
	 * @param type    type of day of the changed goals
	 * @return address of the goals list of that type
	 * @throws UnsupportedEncodingException
	 */
	public static String saveGoals(HttpServletRequest request, User user, TypeOfDay type) throws UnsupportedEncodingException {
		request.getSession().setAttribute(User.USER_P, UserRepositoryBuilder.getUserRepository().save(user));
		String url = ServletUtils.addParamToUrl("/tv", ServletUtils.ACTION_P, ActionMap.UPDATE_GOALS_LIST.name());
		return ServletUtils.addParamToUrl(url, ServletUtils.TYPE, type.name());
	}
}
