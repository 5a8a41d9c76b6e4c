package com.qualavex.tv.utils;

import com.qualavex.tv.objects.Activity;
import com.qualavex.tv.objects.TimeSettings;
import com.qualavex.tv.user.User;

import java.util.ArrayList;
import java.util.List;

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
}
