package com.fenlavik.models.Commute.slot;

import com.google.gson.a.a_2;

/**
 * Top-level holder for a single Data payload, which is null until it is set.
 */
public class SlotRoot {

    @a_2
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
