/*
 * Holds the cells of one chart row, written out as the c array.
 */
package com.qualavex.tv.gcdata;

import java.util.List;

/**
 * DataTable row: {"c":[...]}.
 */
public class Row {

    public Row(List<Cell> c) {
        this.c = c;
    }

    private List<Cell> c;
}
