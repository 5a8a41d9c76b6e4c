package com.qualavex.tv.utils;

import com.qualavex.tv.goals.Goal;
import com.qualavex.tv.objects.FormAction;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Class contains constants, utilised in more than 1 Servlet
 *
 */
public class ServletUtils {

	// private constructor to prevent instantiation
	private ServletUtils() {

	}

	public static final String SELECTED = "selected";
	public static final String CHART_TYPE_P = "chartType";
	public static final String ACTION_P = "Action";
	public static final String REFERRER_P = "referrer";
	public static final String ERROR_MESSAGE = "ErrorMessage";
	public static final String INFO_MESSAGE = "InfoMessage";
	public static final String ITEM = "item";
	public static final String TYPE = "type";
	public static final String FREE_TIME = "freeTime";
	public static final String ADD_ICON = "fa fa-plus";
	public static final String EDIT_ICON = "fa fa-edit";
	public static final String CALENDAR_DATA = "calendarData";
	public static final String TIME_SETTINGS = "timeSettings";
	public static final String FORM_ACTION = "formAction";

	/**
	 * Selected items, grouped by name, kept in the session of the request, so each session
	 * reads, adds to and clears its own entries
	 * 
	 * @param request current request
	 * @return map of selected items
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, HashMap<String, String>> getSelectedMap(HttpServletRequest request) {
		HttpSession session = request.getSession();
		if (session.getAttribute(SELECTED) == null) session.setAttribute(SELECTED, new HashMap<String, HashMap<String, String>>());
		return (Map<String, HashMap<String, String>>) session.getAttribute(SELECTED);
	}

	/**
	 * Calculates free time, based on formAction
	 * 
	 * @param request    current request
	 * @param goal       current goal
	 * @param formAction form action, determining if goal is new (is being added) or
	 *                   is being edited
	 * @return free time left
	 */
	public static String getFreeTime(HttpServletRequest request, Goal goal, FormAction formAction) {
		String freeTime;
		if (formAction.equals(FormAction.EDIT)) {
			// On edit, the goal's own expected time is added back, because that goal is being
			// replaced. E.g. free time 120 and expected time 30 gives "150". An unset FREE_TIME
			// throws NullPointerException on unboxing.
			freeTime = Integer.toString((Integer) request.getSession().getAttribute(FREE_TIME) + goal.getExpectedTime());
		} else {
			// On add, the value is returned as stored. A missing attribute gives the text "null".
			freeTime = "" + request.getSession().getAttribute(FREE_TIME);
		}
		return freeTime;
	}

	public static void addSelected(HttpServletRequest request, String group, String[] items) {
		Map<String, HashMap<String, String>> selectedMap = getSelectedMap(request);
		// Creates a group only the first time. Later calls add to the existing group.
		selectedMap.putIfAbsent(group, new HashMap<String, String>());
		for (String item : items) {
			// Duplicate items just overwrite, and every value is the same text as SELECTED.
			selectedMap.get(group).put(item, "selected");
		}
	}

	public static void clearMaps(HttpServletRequest request) {
		getSelectedMap(request).clear();
	}

	public static void addMapsToSession(HttpServletRequest request) {
		// Sets the session's own map again, so a session store that copies attributes sees the
		// changes.
		request.getSession().setAttribute(SELECTED, getSelectedMap(request));
	}

	/**
	 * Based on how URL looks, add additional clause to it
	 * 
	 * @param url   url to add clause to
	 * @param param parameter to add
	 * @param value value to add
	 * @return url with new clause
	 * @throws UnsupportedEncodingException
	 */
	public static String addParamToUrl(String url, String param, String value) throws UnsupportedEncodingException {
		// check if we already have parameters
		if (!url.contains("?")) {
			// Only the value is URL-encoded; url and param are used as given. E.g. ("/a", "x", "b
			// c") gives "/a?x=b+c", and "/a?y=1" gives "/a?y=1&x=b+c".
			url += "?" + param + "=" + URLEncoder.encode(value, "UTF-8");
		} else {
			// we have some parameters already
			url += "&" + param + "=" + URLEncoder.encode(value, "UTF-8");
		}
		return url;
	}

}
