/*
 * Holds one account as stored through the repository and kept in the session: username, password,
 * an optional Google credential and three goal lists. Working and weekend goals are set directly,
 * and the combined list is rebuilt from them by updateAllGoals, which each goal setter, addGoal
 * and removeGoal call. equals and hashCode use only username and password.
 */
package com.qualavex.tv.user;

import com.qualavex.tv.gcalendar.GoogleCredential;
import com.qualavex.tv.goals.Goal;
import com.qualavex.tv.objects.TypeOfDay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.data.annotation.Id;

public class User implements Serializable {
	private static final Logger logger = Logger.getLogger(User.class);

	public User(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * The list must be an ArrayList or the cast throws ClassCastException; it is kept, not copied,
	 * so later edits by the caller skip updateAllGoals.
	 */
	public void setWorkGoals(List<Goal> workGoals) {
		this.workGoals = (ArrayList<Goal>) workGoals;
		updateAllGoals();
	}

	public void setWeekendGoals(List<Goal> weekendGoals) {
		this.weekendGoals = (ArrayList<Goal>) weekendGoals;
		updateAllGoals();
	}

	/**
	 * Returns the live list; editing it directly leaves allGoals stale until updateAllGoals runs.
	 */
	public List<Goal> getGoals(TypeOfDay type) {
		if (type.equals(TypeOfDay.WORKING)) return workGoals;
		else if (type.equals(TypeOfDay.WEEKEND)) return weekendGoals;
		else return allGoals;
	}

	public void addGoal(TypeOfDay type, Goal goal) {
		if (type.equals(TypeOfDay.ALL)) {
			logger.warn("All Goals cannot be updated via form, they are calculated based on Working and Weekend goals");
		} else {
			getGoals(type).add(goal);
			updateAllGoals();
		}
	}
	public void removeGoal(TypeOfDay type, Goal goal) {
		if (type.equals(TypeOfDay.ALL)) {
			logger.warn("All Goals cannot be updated via form, they are calculated based on Working and Weekend goals");
		} else {
			getGoals(type).remove(goal);
			updateAllGoals();
		}
	}

	// Weights shared goals as 5 working days and 2 weekend days out of 7
	public void updateAllGoals() {
		allGoals.clear();
		for (Goal goal : workGoals) {
			// Matching uses Goal.equals. A goal with time 70 on working days and 35 on weekends
			// gets 5*70/7 = 50 here, then 50 + 2*35/7 = 60 below; a goal in only one list keeps
			// its full time.
			if (weekendGoals.contains(goal)) {
				allGoals.add(new Goal(goal.getName(), goal.getAcronym(), 5 * goal.getExpectedTime() / 7));
			} else {
				allGoals.add(new Goal(goal.getName(), goal.getAcronym(), goal.getExpectedTime()));
			}
		}
		for (Goal weekend : weekendGoals) {
			if (allGoals.contains(weekend)) {
				// The entry is copied, removed and re-added, so a shared goal moves to the end of
				// allGoals.
				Goal temp = new Goal(
						allGoals.get(allGoals.indexOf(weekend)).getName(),
						allGoals.get(allGoals.indexOf(weekend)).getAcronym(),
						allGoals.get(allGoals.indexOf(weekend)).getExpectedTime()
				);
				allGoals.remove(weekend);
				temp.setExpectedTime(temp.getExpectedTime() + 2 * weekend.getExpectedTime() / 7);
				allGoals.add(temp);
			} else {
				allGoals.add(new Goal(
						weekend.getName(),
						weekend.getAcronym(),
						weekend.getExpectedTime()
				));
			}
		}
	}

	/**
	 * For ALL the given list is ignored and the combined list is only recomputed.
	 */
	public void setGoals(List<Goal> goals, TypeOfDay type) {
		switch (type) {
			case WORKING:
				setWorkGoals(goals);
				break;
			case WEEKEND:
				setWeekendGoals(goals);
				break;
			case ALL:
				logger.warn("All Goals cannot be updated via form, they are calculated based on Working and Weekend goals");
				logger.warn("Re-calculate All Goals...");
				updateAllGoals();
				break;
		}
	}
	public void clearGoals() {
		allGoals.clear();
		workGoals.clear();
		weekendGoals.clear();
	}

	public GoogleCredential getCredential() {
		return credential;
	}

	public void setCredential(GoogleCredential credential) {
		this.credential = credential;
	}
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof User)) return false;

		User user = (User) o;

		// Id, credential and goals are ignored, so records with equal username and password
		// compare equal.
		return password.equals(user.password) && username.equals(user.username);

	}

	@Override
	public int hashCode() {
		int result = username.hashCode();
		result = 31 * result + password.hashCode();
		return result;
	}

	/**
	 * Session attribute name for the logged-in User.
	 */
	public static final String USER_P = "user";

	@Id
	private String id;
	private String username;
	public static final String USERNAME_P = "username";
	private String password;
	public static final String PASS_P = "password";
	private GoogleCredential credential;
	public static final String CREDENTIAL_P = "credential";

	private ArrayList<Goal> workGoals = new ArrayList<>();
	private ArrayList<Goal> weekendGoals = new ArrayList<>();
	private ArrayList<Goal> allGoals = new ArrayList<>();
}
