/*
 * Binds each named action to one handler object, created once when the enum initializes; getAction
 * returns that same object on every call. Constant names also serve as request values: GoalsUtils
 * builds redirect URLs whose Action parameter is UPDATE_GOALS_LIST.name().
 */
package com.qualavex.tv.utils;

import com.qualavex.tv.charts.GenerateCharts;
import com.qualavex.tv.charts.GetCalendarData;
import com.qualavex.tv.charts.GetJson;
import com.qualavex.tv.goals.AddGoal;
import com.qualavex.tv.goals.AddGoalForm;
import com.qualavex.tv.goals.DeleteGoal;
import com.qualavex.tv.goals.EditGoals;
import com.qualavex.tv.goals.OpenEditGoalForm;
import com.qualavex.tv.goals.UpdateGoalsList;
import com.qualavex.tv.servlets.OpenReferrer;
import com.qualavex.tv.user.AddUser;
import com.qualavex.tv.user.CheckCredentials;
import com.qualavex.tv.user.CheckUserExists;
import com.qualavex.tv.user.DeleteUser;
import com.qualavex.tv.user.LogIn;
import com.qualavex.tv.user.OpenAddUserForm;
import com.qualavex.tv.user.OpenEditCurrentUser;
import com.qualavex.tv.user.OpenEditUserForm;
import com.qualavex.tv.user.UpdateUserCredential;
import com.qualavex.tv.user.UpdateUserPass;

/**
 * Enum presents all possible actions
 */
public enum ActionMap {
	// Users
	ADD_USER(new AddUser()), ADD_USER_FORM(new OpenAddUserForm()), UPDATE_USER_PASS(new UpdateUserPass()),
	UPDATE_USER_CRED(new UpdateUserCredential()), EDIT_USER_FORM(new OpenEditUserForm()), DELETE_USER(new DeleteUser()),
	CHECK_CREDENTIALS(new CheckCredentials()), LOGIN(new LogIn()), USER_EXISTS(new CheckUserExists()),

	// Charts
	GENERATE_CHARTS(new GenerateCharts()), GET_DATA(new GetCalendarData()), GET_JSON(new GetJson()),

	// Goals
	ADD_GOAL(new AddGoal()), ADD_GOAL_FORM(new AddGoalForm()), EDIT_GOAL_FORM(new OpenEditGoalForm()),
	/**
	 * UPDATE_GOALS runs EditGoals, while UPDATE_GOALS_LIST is the redirect target
	 * GoalsUtils.saveGoals builds after storing goals.
	 */
	UPDATE_GOALS(new EditGoals()), DELETE_GOAL(new DeleteGoal()), UPDATE_GOALS_LIST(new UpdateGoalsList()),

	// Other
	OPEN_URL(new OpenReferrer()), EDIT_CURRENT_USER(new OpenEditCurrentUser());

	Action action;

	/**
	 * Runs once per constant during class initialization, so an exception from any handler
	 * constructor fails loading of the whole enum.
	 */
	ActionMap(Action action) {
		this.action = action;
	}

	/**
	 * One instance serves every request, concurrent ones included, so state kept in a handler's
	 * fields is shared across requests.
	 */
	public Action getAction() {
		return action;
	}

}
