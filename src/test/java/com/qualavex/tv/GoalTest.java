/*
 * Drives the goal actions through the controller and checks both the session user and the user
 * stored in MongoDB. Each test starts logged in with the WORKING goals RD 60 and GY 30 and the
 * WEEKEND goal RD 140. The tests cover adding, listing, opening forms, editing and deleting.
 */
package com.qualavex.tv;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.qualavex.tv.goals.Goal;
import com.qualavex.tv.mongo.UserRepositoryBuilder;
import com.qualavex.tv.objects.TypeOfDay;
import com.qualavex.tv.user.User;
import com.qualavex.tv.utils.ServletUtils;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletResponse;

class GoalTest extends WebTest {
	/**
	 * Where each successful goal change redirects, followed by the type.
	 */
	private static final String LIST = "/tv?Action=UPDATE_GOALS_LIST&type=";

	/**
	 * Set by login, so the stored user can be looked up directly.
	 */
	private String username;

	@BeforeEach
	void loginWithGoals() throws Exception {
		username = login();
		addGoal("WORKING", "Reading", "RD", "60");
		addGoal("WORKING", "Gym", "GY", "30");
		addGoal("WEEKEND", "Reading", "RD", "140");
	}

	private MockHttpServletResponse addGoal(String type, String name, String acronym, String minutes) throws Exception {
		return call("ADD_GOAL", ServletUtils.TYPE, type, Goal.NAME_P, name, Goal.ACRONYM_P, acronym, Goal.EXPECTED_TIME_P, minutes);
	}

	private List<Goal> storedGoals(TypeOfDay type) {
		// Reads the user afresh from the repository, so assertions see what was saved rather than
		// the session copy.
		return UserRepositoryBuilder.getUserRepository().findByUsername(username).getGoals(type);
	}

	@Test
	void addsGoalsAndRefusesDuplicatesAllAndNonNumbers() throws Exception {
		// A new goal goes to the end of the list, after RD and GY.
		assertEquals(LIST + "WORKING", addGoal("WORKING", "Coding", "CD", "90").getRedirectedUrl());
		List<Goal> working = storedGoals(TypeOfDay.WORKING);
		assertEquals(List.of("RD", "GY", "CD"), working.stream().map(Goal::getAcronym).toList());
		assertEquals(90, working.get(2).getExpectedTime());
		// The session user and the stored user must agree after saving.
		assertEquals(working, sessionUser().getGoals(TypeOfDay.WORKING));
		// a goal of both types counts 5/7 of its working and 2/7 of its weekend minutes
		List<Goal> all = storedGoals(TypeOfDay.ALL);
		// RD as an ALL goal: 5 * 60 / 7 = 42 plus 2 * 140 / 7 = 40, each with integer division,
		// gives 82.
		assertEquals(5 * 60 / 7 + 2 * 140 / 7, all.get(all.indexOf(new Goal("", "RD", 0))).getExpectedTime());

		MockHttpServletResponse twice = addGoal("WORKING", "Reading again", "RD", "10");
		assertEquals(403, twice.getStatus());
		// The refusal carries the GOAL_ALREADY_EXISTS text.
		assertEquals("Goal already exists.", twice.getErrorMessage());
		// ALL takes no goals of its own: adding one is refused with 403.
		assertEquals(403, addGoal("ALL", "Walk", "WK", "10").getStatus());
		// Minutes that are not a number, or an empty name, give 400.
		assertEquals(400, addGoal("WEEKEND", "Walk", "WK", "ten").getStatus());
		assertEquals(400, addGoal("WEEKEND", "", "WK", "10").getStatus());
		// None of the refused adds reached the store: there are still 3 WORKING goals and 1
		// WEEKEND goal.
		assertEquals(3, storedGoals(TypeOfDay.WORKING).size());
		assertEquals(1, storedGoals(TypeOfDay.WEEKEND).size());
	}

	@Test
	void listsTheGoalsOfATypeWithTheFreeTime() throws Exception {
		assertEquals("goals.jsp?type=WORKING", call("UPDATE_GOALS_LIST", ServletUtils.TYPE, "WORKING").getRedirectedUrl());
		// Goals of 60 and 30 leave 1350 minutes of the working day.
		assertEquals(1440 - 60 - 30, session.getAttribute(ServletUtils.FREE_TIME));
		assertEquals("goals.jsp?type=WEEKEND", call("UPDATE_GOALS_LIST", ServletUtils.TYPE, "WEEKEND").getRedirectedUrl());
		// The single weekend goal of 140 leaves 1300.
		assertEquals(1440 - 140, session.getAttribute(ServletUtils.FREE_TIME));
		// With no type given, the answer is 400.
		assertEquals(400, call("UPDATE_GOALS_LIST").getStatus());

		session = new org.springframework.mock.web.MockHttpSession();
		// A session without a user is refused with 403 here, unlike the 401 of the data and chart
		// actions.
		assertEquals(403, call("UPDATE_GOALS_LIST", ServletUtils.TYPE, "WORKING").getStatus());
	}

	@Test
	void opensTheGoalForms() throws Exception {
		// Lists WORKING first, so the session holds its free time of 1350 before the forms open.
		call("UPDATE_GOALS_LIST", ServletUtils.TYPE, "WORKING");
		assertEquals("GoalForm.jsp?formAction=add&type=WORKING&freeTime=1350",
				call("ADD_GOAL_FORM", ServletUtils.TYPE, "WORKING").getRedirectedUrl());
		// an edited goal may take back its own minutes
		assertEquals("GoalForm.jsp?formAction=edit&type=WORKING&item=GY&name=Gym&acronym=GY&expectedTime=30&freeTime=1380",
				call("EDIT_GOAL_FORM", ServletUtils.TYPE, "WORKING", ServletUtils.ITEM, "GY").getRedirectedUrl());
		// GY is a WORKING goal only, so looking it up among the WEEKEND goals fails with 403.
		MockHttpServletResponse missing = call("EDIT_GOAL_FORM", ServletUtils.TYPE, "WEEKEND", ServletUtils.ITEM, "GY");
		assertEquals(403, missing.getStatus());
		assertEquals("Goal not found in database!", missing.getErrorMessage());
	}

	@Test
	void editsAGoal() throws Exception {
		// Renames GY to Running RN with 45 minutes, with item GY used to find it.
		MockHttpServletResponse edited = call("UPDATE_GOALS", ServletUtils.TYPE, "WORKING", ServletUtils.ITEM, "GY",
				Goal.NAME_P, "Running", Goal.ACRONYM_P, "RN", Goal.EXPECTED_TIME_P, "45");
		assertEquals(LIST + "WORKING", edited.getRedirectedUrl());
		// The edited goal stays second in the list, where GY was.
		Goal goal = storedGoals(TypeOfDay.WORKING).get(1);
		assertEquals(List.of("Running", "RN", 45), List.of(goal.getName(), goal.getAcronym(), goal.getExpectedTime()));
		assertEquals(storedGoals(TypeOfDay.WORKING), sessionUser().getGoals(TypeOfDay.WORKING));

		// Keeping its own acronym RD is allowed: the answer is a 302 redirect and the minutes
		// become 50.
		assertEquals(302, call("UPDATE_GOALS", ServletUtils.TYPE, "WORKING", ServletUtils.ITEM, "RD",
				Goal.NAME_P, "Books", Goal.ACRONYM_P, "RD", Goal.EXPECTED_TIME_P, "50").getStatus());
		// Taking RN, which now belongs to the edited goal, is refused.
		assertEquals(403, call("UPDATE_GOALS", ServletUtils.TYPE, "WORKING", ServletUtils.ITEM, "RD",
				Goal.NAME_P, "Books", Goal.ACRONYM_P, "RN", Goal.EXPECTED_TIME_P, "50").getStatus());
		// XX names no WORKING goal, so the answer is 403.
		assertEquals(403, call("UPDATE_GOALS", ServletUtils.TYPE, "WORKING", ServletUtils.ITEM, "XX",
				Goal.NAME_P, "Books", Goal.ACRONYM_P, "XX", Goal.EXPECTED_TIME_P, "50").getStatus());
		// ALL goals cannot be edited either.
		assertEquals(403, call("UPDATE_GOALS", ServletUtils.TYPE, "ALL", ServletUtils.ITEM, "RD",
				Goal.NAME_P, "Books", Goal.ACRONYM_P, "RD", Goal.EXPECTED_TIME_P, "50").getStatus());
		// A non-numeric minutes value gives 400.
		assertEquals(400, call("UPDATE_GOALS", ServletUtils.TYPE, "WORKING", ServletUtils.ITEM, "RD",
				Goal.NAME_P, "Books", Goal.ACRONYM_P, "RD", Goal.EXPECTED_TIME_P, "x").getStatus());
		// Only the allowed RD edit was saved: 50 minutes.
		assertEquals(50, storedGoals(TypeOfDay.WORKING).get(0).getExpectedTime());
	}

	@Test
	void deletesAGoal() throws Exception {
		// Deleting RD from WORKING leaves only GY there.
		assertEquals(LIST + "WORKING", call("DELETE_GOAL", ServletUtils.TYPE, "WORKING", ServletUtils.ITEM, "RD").getRedirectedUrl());
		assertEquals(List.of(new Goal("", "GY", 0)), storedGoals(TypeOfDay.WORKING));
		assertEquals(storedGoals(TypeOfDay.WORKING), sessionUser().getGoals(TypeOfDay.WORKING));
		User stored = UserRepositoryBuilder.getUserRepository().findByUsername(username);
		// Once RD is a weekend goal only, its ALL entry holds the full 140 weekend minutes, not
		// the 40-minute 2/7 share.
		assertEquals(140, stored.getGoals(TypeOfDay.ALL).get(stored.getGoals(TypeOfDay.ALL).indexOf(new Goal("", "RD", 0))).getExpectedTime());
	}
}
