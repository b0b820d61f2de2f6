/*
 * Gson model with read-only fields. value is kept as a string, so any arithmetic on the hours
 * needs it parsed first.
 */
package com.fenlavik.models.extension;

import com.google.gson.annotations.Expose;

/**
 * The label and value of the hours an extension adds or takes off.
 */
public class ModificationHoursData {

    @Expose
    private String name;
    @Expose
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
