/*
 * Pairs the column descriptions with the rows of cells that together form one chart's data table.
 */
package com.qualavex.tv.gcdata;

import java.util.List;

/**
 * Google Charts DataTable literal: {"cols":[...],"rows":[...]}.
 */
public class Data {

    public Data(List<Column> cols, List<Row> rows) {
        this.cols = cols;
        this.rows = rows;
    }

    private List<Column> cols;
    private List<Row> rows;
}
