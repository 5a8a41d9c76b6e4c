package com.qualavex.tv.goals;

import java.io.Serializable;

/**
 * A daily goal: the minutes a day meant for the calendar events whose summary holds the acronym.
 */
public class Goal implements Serializable {

	public Goal(String name, String acronym, int expectedTime) {
		this.name = name;
		this.acronym = acronym;
		this.expectedTime = expectedTime;
	}

	public String getName() {
		return name;
	}

	public String getAcronym() {
		return acronym;
	}

	public int getExpectedTime() {
		return expectedTime;
	}

	public void setExpectedTime(int expectedTime) {
		this.expectedTime = expectedTime;
	}

	/**
	 * Goals are the same goal when their acronyms are.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof Goal && acronym.equals(((Goal) o).acronym);
	}

	@Override
	public int hashCode() {
		return acronym.hashCode();
	}

	private String name;
	public static final String NAME_P = "name";
	private String acronym;
	public static final String ACRONYM_P = "acronym";
	private int expectedTime;
	public static final String EXPECTED_TIME_P = "expectedTime";
}
