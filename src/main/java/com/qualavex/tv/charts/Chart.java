/*
 * Common contract of the chart builders: activities and time settings in, chart JSON or a message
 * out.
 */
package com.qualavex.tv.charts;

import com.qualavex.tv.objects.Activity;
import com.qualavex.tv.objects.TimeSettings;
import com.qualavex.tv.user.User;

import java.util.List;

public interface Chart {
    String getJson(User user, List<Activity> eventsList, TimeSettings timeSettings);
}
