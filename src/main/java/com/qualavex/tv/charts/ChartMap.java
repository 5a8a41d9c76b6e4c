/*
 * Names one shared Chart instance per chart type; GetJson picks it via valueOf(chartType).
 */
package com.qualavex.tv.charts;

public enum ChartMap {
    PIE(new PieChart()),
    AVERAGE(new AverageChart()),
    LINE(new LineChart()),
    GOAL(new ExpectedChart());

    Chart chart;

    ChartMap(Chart chart) {
        this.chart = chart;
    }

    public Chart getChart() {
        return chart;
    }


}
