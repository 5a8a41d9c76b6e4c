/*
 * Checks GET_DATA end to end. After goals are added and a credential is stored, the calendar
 * events written to the events file are summed per goal, per day and per hour for the chosen
 * range. A user without goals, or with no login, gets a different answer.
 */
package com.qualavex.tv;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.qualavex.tv.gcalendar.GoogleCredential;
import com.qualavex.tv.goals.Goal;
import com.qualavex.tv.objects.Activity;
import com.qualavex.tv.objects.Day;
import com.qualavex.tv.utils.ServletUtils;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class CalendarDataTest extends WebTest {
	/**
	 * Monday 14 and Tuesday 15 December 2026, working days only, with dates written
	 * month/day/year.
	 */
	private static final String MON_TUE = "{\"startDate\":\"12/14/2026\",\"endDate\":\"12/15/2026\",\"includedDays\":\"WORKING\"}";

	private static String event(String summary, String start, String end) {
		return String.format("{\"summary\":\"%s\",\"start\":{\"dateTime\":\"%s\"},\"end\":{\"dateTime\":\"%s\"}}", summary, start, end);
	}

	private static List<String> days(List<Day> days) {
		// Turns each day into date=minutes, such as 14.12.2026=120, for short assertions.
		return days.stream().map(day -> day.getDateString() + "=" + day.getTotalMinutes()).toList();
	}

	@Test
	void readsTheMinutesOfEachGoalByDayAndHour() throws Exception {
		login();
		call("ADD_GOAL", ServletUtils.TYPE, "WORKING", Goal.NAME_P, "Reading", Goal.ACRONYM_P, "RD", Goal.EXPECTED_TIME_P, "60");
		call("ADD_GOAL", ServletUtils.TYPE, "WORKING", Goal.NAME_P, "Gym", Goal.ACRONYM_P, "GY", Goal.EXPECTED_TIME_P, "30");
		// an expired access token, which the app refreshes at the sign-in's token address
		session.setAttribute("credential", new GoogleCredential("expired", 0L, "refresh"));
		// Moves the session credential onto the user, as happens after a Google sign-in.
		call("UPDATE_USER_CRED");
		// Five events: two RD events in range, one of them with a lowercase rd summary, one RD
		// event on the 16th outside the range, and a Lunch that matches no goal.
		Files.writeString(events, "[" + String.join(",",
				event("GY", "2026-12-14T18:00:00Z", "2026-12-14T19:00:00Z"),
				event("RD: a book", "2026-12-14T09:00:00Z", "2026-12-14T11:00:00Z"),
				event("rd again", "2026-12-15T10:00:00+05:30", "2026-12-15T10:30:00+05:30"),
				event("RD after the range", "2026-12-16T09:00:00Z", "2026-12-16T10:00:00Z"),
				event("Lunch", "2026-12-14T12:00:00Z", "2026-12-14T13:00:00Z")) + "]");

		String data = call("GET_DATA", ServletUtils.TIME_SETTINGS, MON_TUE).getContentAsString();
		List<Activity> activities = new ObjectMapper().readValue(data, new TypeReference<List<Activity>>() {});
		Activity reading = activities.get(0);
		assertEquals("RD", reading.getName());
		// RD has 120 minutes on Monday plus 30 on Tuesday; the lowercase summary still counts,
		// while the 16th does not.
		assertEquals(150, reading.getTotalSpentMinutes());
		assertEquals(List.of("14.12.2026=120", "15.12.2026=30"), days(reading.getActiveDays()));
		assertEquals(List.of(), reading.getInactiveDays());
		// Hour 10 gets 60 Monday minutes plus the Tuesday half hour, counted at its own 10:00
		// rather than 04:30 UTC; hour 12 holds only Lunch, so it reads 0.
		assertEquals(List.of(60, 90, 0), List.of(reading.getTotalMinutesByHour()[9], reading.getTotalMinutesByHour()[10],
				reading.getTotalMinutesByHour()[12]));
		Activity gym = activities.get(1);
		assertEquals(60, gym.getTotalSpentMinutes());
		assertEquals(List.of("14.12.2026=60"), days(gym.getActiveDays()));
		// A day in range with no GY event appears as inactive with 0 minutes.
		assertEquals(List.of("15.12.2026=0"), days(gym.getInactiveDays()));
		assertEquals(60, gym.getTotalMinutesByHour()[18]);
	}

	@Test
	void asksAUserWithoutGoalsToDefineThem() throws Exception {
		login();
		// A user who is logged in but has no goals gets a message instead of data.
		assertEquals("To see some Reports define your Goals...", call("GET_DATA", ServletUtils.TIME_SETTINGS, MON_TUE).getContentAsString());
		session = new org.springframework.mock.web.MockHttpSession();
		// A fresh session has no user, so the request is refused with 401.
		assertEquals(401, call("GET_DATA", ServletUtils.TIME_SETTINGS, MON_TUE).getStatus());
	}
}
