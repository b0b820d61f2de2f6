/*
 * Top-level Gson model; getData returns null when the response has no data object, so callers must
 * check it.
 */
package com.fenlavik.models.IntercityRoutes;

import com.google.gson.annotations.Expose;

/**
 * Answer of the intercity routes request: the routes sit under "data".
 */
public class InterCityRoutes {

    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
