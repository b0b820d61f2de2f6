/*
 * Top-level Gson model; getData is null when the answer has no "data" object, so check it before
 * reading the pushes.
 */
package com.fenlavik.models.pushdata;

import com.google.gson.annotations.Expose;

/**
 * The answer to the notifications request: the pushes sent to a customer, under "data".
 */
public class PushLog {

    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
