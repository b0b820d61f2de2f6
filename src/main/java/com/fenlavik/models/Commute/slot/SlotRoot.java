/*
 * Holds one Data value as a Gson-mapped object, exposed for both reading and writing.
 */
package com.fenlavik.models.Commute.slot;

import com.google.gson.annotations.Expose;

public class SlotRoot {

    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
