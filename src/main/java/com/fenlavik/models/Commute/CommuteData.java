/*
 * Wraps the commute payload so that its single data object maps to Data through Gson.
 */
package com.fenlavik.models.Commute;

import com.google.gson.annotations.Expose;

public class CommuteData {

    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
