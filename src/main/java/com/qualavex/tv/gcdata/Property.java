/*
 * Carries a column's role, such as tooltip for the third pie column.
 */
package com.qualavex.tv.gcdata;

/**
 * Column properties: {"role":..}.
 */
public class Property {

    public Property(String role) {
        this.role = role;
    }

    private String role;
}
