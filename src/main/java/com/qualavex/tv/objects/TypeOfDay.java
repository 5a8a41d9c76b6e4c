package com.qualavex.tv.objects;

public enum TypeOfDay {
    /**
     * The label is the user-facing name. toString still returns the constant name, which
     * TimeSettings.toString uses.
     */
    ALL("All"), WORKING("Working"), WEEKEND("Weekend");

    /**
     * Creates the TypeOfDay enum instance.
     *
     * @param name user-friendly description of this day type
     */
    TypeOfDay(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    private String name;

    public static final String TYPE_OF_DAY_P = "typeOfDay";
}
