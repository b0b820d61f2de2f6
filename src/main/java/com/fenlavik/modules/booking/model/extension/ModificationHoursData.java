/*
 * Plain Gson holder. The two JSON keys map onto the fields through @SerializedName, and the
 * accessors only read and write them.
 */
package com.fenlavik.modules.booking.model.extension;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The duration line of an extension or modification quote (the "modificationHour" key): a label
 * and its value, both shown as text. A numeric value in the JSON is read as its text.
 */
public class ModificationHoursData {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Kept as text, so no number parsing or formatting happens here. An absent key leaves it null.
     */
    @SerializedName("value")
    @Expose
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
