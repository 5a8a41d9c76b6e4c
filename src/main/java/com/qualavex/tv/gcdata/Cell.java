/*
 * Holds one chart value, written out as the cell's v field.
 */
package com.qualavex.tv.gcdata;

/**
 * DataTable cell: {"v":..}.
 */
public class Cell {

    public Cell(Object v) {
        this.v = v;
    }

    private Object v;
}
