package com.qualavex.tv.objects;

public enum FormAction {
    /**
     * The name is the formAction value that the forms receive.
     */
    ADD("add"), EDIT("edit");

    FormAction(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    private String name;
}
