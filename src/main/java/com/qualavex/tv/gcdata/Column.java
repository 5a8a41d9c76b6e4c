/*
 * Describes one chart column by label and type; p stays null unless a role, such as tooltip, is
 * given.
 */
package com.qualavex.tv.gcdata;

/**
 * DataTable column: {"label":..,"type":..,"p":{..}}.
 */
public class Column {

    public Column(String label, String type) {
        this(label, type, null);
    }

    public Column(String label, String type, Property p) {
        this.label = label;
        this.type = type;
        this.p = p;
    }

    private String label;
    private String type;
    private Property p;
}
