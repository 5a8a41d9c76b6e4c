/*
 * Checks GET_JSON's chart tables built from posted calendar data, along with GENERATE_CHARTS's
 * redirect and session selection. Each test starts logged in with one WORKING goal, RD, of 45
 * minutes, so spent and expected minutes differ.
 */
package com.qualavex.tv;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualavex.tv.goals.Goal;
import com.qualavex.tv.objects.TypeOfDay;
import com.qualavex.tv.utils.ServletUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

class ChartsTest extends WebTest {
	private static final String MON_TUE = "{\"startDate\":\"12/14/2026\",\"endDate\":\"12/15/2026\",\"includedDays\":\"WORKING\"}";
	/** What GET_DATA answers for RD: 09:00 to 11:00 on Monday 14.12.2026, nothing on Tuesday. */
	private static final String READING = "[{\"totalSpentMinutes\":120,\"totalMinutesByHour\":[0,0,0,0,0,0,0,0,0,60,60,0,0,0,0,0,0,0,0,0,0,0,0,0],"
			+ "\"name\":\"RD\",\"activeDays\":[{\"totalMinutes\":120,\"date\":\"14.12.2026\"}],"
			+ "\"inactiveDays\":[{\"totalMinutes\":0,\"date\":\"15.12.2026\"}]}]";

	@BeforeEach
	void loginWithAGoal() throws Exception {
		login();
		call("ADD_GOAL", ServletUtils.TYPE, "WORKING", Goal.NAME_P, "Reading", Goal.ACRONYM_P, "RD", Goal.EXPECTED_TIME_P, "45");
	}

	private List<List<String>> rows(String chartType, String timeSettings) throws Exception {
		// Uses READING as the calendar data unless a test passes its own.
		return rows(chartType, timeSettings, READING);
	}

	/**
	 * Flattens the answer's rows into lists of cell values as strings, such as [RD, 60,
	 * CustomPie].
	 */
	private List<List<String>> rows(String chartType, String timeSettings, String calendarData) throws Exception {
		MockHttpServletResponse response = call("GET_JSON", ServletUtils.CHART_TYPE_P, chartType,
				ServletUtils.TIME_SETTINGS, timeSettings, ServletUtils.CALENDAR_DATA, calendarData);
		List<List<String>> rows = new ArrayList<>();
		for (var row : JsonParser.parseString(response.getContentAsString()).getAsJsonObject().getAsJsonArray("rows")) {
			List<String> cells = new ArrayList<>();
			for (var cell : row.getAsJsonObject().getAsJsonArray("c")) {
				cells.add(cell.getAsJsonObject().get("v").getAsString());
			}
			rows.add(cells);
		}
		return rows;
	}

	@Test
	void generatesChartsForARangeAndTypeOfDay() throws Exception {
		MockHttpServletResponse response = call("GENERATE_CHARTS", "dateMin", "12/14/2026", "dateMax", "12/15/2026", TypeOfDay.TYPE_OF_DAY_P, "WORKING");
		// The dates reach the redirect URL encoded, each slash as %2F, and the chosen type is
		// marked in the session's selection map.
		assertEquals("charts.jsp?dateMin=12%2F14%2F2026&dateMax=12%2F15%2F2026&typeOfDay=WORKING", response.getRedirectedUrl());
		assertEquals(Map.of("typeOfDay", Map.of("WORKING", "selected")), session.getAttribute(ServletUtils.SELECTED));
		// another session's choice stays its own
		MockHttpSession mine = session;
		session = new MockHttpSession();
		call("GENERATE_CHARTS", "dateMin", "12/14/2026", "dateMax", "12/15/2026", TypeOfDay.TYPE_OF_DAY_P, "WEEKEND");
		assertEquals(Map.of("typeOfDay", Map.of("WORKING", "selected")), mine.getAttribute(ServletUtils.SELECTED));
		// Without typeOfDay the request is refused with 400.
		assertEquals(400, call("GENERATE_CHARTS", "dateMin", "12/14/2026", "dateMax", "12/15/2026").getStatus());
	}

	@Test
	void drawsThePieOfAverageMinutesADay() throws Exception {
		// The pie shows a daily average: 120 minutes over two days is 60, and 1440 - 60 = 1380 is
		// left as Non logged.
		assertEquals(List.of(List.of("RD", "60", "CustomPie"), List.of("Non logged", "1380", "CustomPie")), rows("PIE", MON_TUE));
		JsonObject data = JsonParser.parseString(call("GET_JSON", ServletUtils.CHART_TYPE_P, "PIE", ServletUtils.TIME_SETTINGS, MON_TUE,
				ServletUtils.CALENDAR_DATA, READING).getContentAsString()).getAsJsonObject();
		JsonArray cols = data.getAsJsonArray("cols");
		// The third column is a tooltip column, set through Property's role.
		assertEquals("tooltip", cols.get(2).getAsJsonObject().getAsJsonObject("p").get("role").getAsString());
	}

	@Test
	void drawsTheMinutesByHour() throws Exception {
		List<List<String>> rows = rows("AVERAGE", MON_TUE);
		// There is one row per hour, 0 to 23; hour 9 holds READING's 60 minutes, and hour 11 holds
		// nothing because the reading ended at 11:00.
		assertEquals(24, rows.size());
		assertEquals(List.of("9", "60"), rows.get(9));
		assertEquals(List.of("11", "0"), rows.get(11));
	}

	@Test
	void drawsTheMinutesByDay() throws Exception {
		// There is one row per day of the range, with Tuesday shown as 0 rather than left out.
		assertEquals(List.of(List.of("14.12.2026", "120"), List.of("15.12.2026", "0")), rows("LINE", MON_TUE));
	}

	@Test
	void drawsTheExpectedMinutesOfTheGoals() throws Exception {
		// The GOAL chart shows expected minutes, not spent ones: RD's 45, and 1440 - 45 = 1395
		// left over.
		assertEquals(List.of(List.of("RD", "45", "Custom"), List.of("Non logged", "1395", "Custom")), rows("GOAL", MON_TUE));
		// an activity of no goal, such as one of a goal deleted since the data was read, is left out
		String withoutGoal = READING.replaceFirst("]$", ",{\"name\":\"GY\"}]");
		assertEquals(List.of(List.of("RD", "45", "Custom"), List.of("Non logged", "1395", "Custom")), rows("GOAL", MON_TUE, withoutGoal));
	}

	@Test
	void refusesChartsWithoutDaysOrLogin() throws Exception {
		// Monday and Tuesday hold no weekend day, so the range has no days to chart.
		String weekendsOfMonTue = MON_TUE.replace("WORKING", "WEEKEND");
		assertEquals("Events not found!", call("GET_JSON", ServletUtils.CHART_TYPE_P, "PIE", ServletUtils.TIME_SETTINGS, weekendsOfMonTue,
				ServletUtils.CALENDAR_DATA, READING).getContentAsString());
		// A BAR chart type is answered with 400.
		assertEquals(400, call("GET_JSON", ServletUtils.CHART_TYPE_P, "BAR", ServletUtils.TIME_SETTINGS, MON_TUE,
				ServletUtils.CALENDAR_DATA, READING).getStatus());
		session = new org.springframework.mock.web.MockHttpSession();
		// Without a logged-in user, the chart is refused with 401.
		assertEquals(401, call("GET_JSON", ServletUtils.CHART_TYPE_P, "PIE", ServletUtils.TIME_SETTINGS, MON_TUE,
				ServletUtils.CALENDAR_DATA, READING).getStatus());
	}
}
