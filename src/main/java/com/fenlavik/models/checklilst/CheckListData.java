/*
 * Top-level Gson model; the checklist Data is null when the response has no "data" key.
 */
package com.fenlavik.models.checklilst;

import com.google.gson.annotations.Expose;

/**
 * The answer to a pick-up or drop-off checklist request; the checklist is under "data".
 */
public class CheckListData {

    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
