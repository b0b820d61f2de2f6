/*
 * Top-level Gson model; getData is null when the response lacks "data", and setData can replace
 * what was parsed.
 */
package com.fenlavik.models.ipp;

import com.google.gson.annotations.Expose;

/**
 * Answer of the intercity car models request: the cars, the hours and the offers sit under "data".
 */
public class IppModel {

    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
