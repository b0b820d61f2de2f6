/*
 * Top-level Gson model for the affordable-cars response, holding the "data" object and a "message"
 * string; getAffordableCarsData returns the "data" field.
 */
package com.fenlavik.modules.subscription.model.affordableCars;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AffordableCars {

    /**
     * Either field stays null when its key is missing from the JSON.
     */
    @SerializedName("data")
    @Expose
    private AffordableCarsData data;
    @SerializedName("message")
    @Expose
    private String message;

    public AffordableCarsData getAffordableCarsData() {
        return data;
    }

    public void setData(AffordableCarsData data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
