/*
 * Gson model whose slots list starts empty, so it stays empty rather than null when the key is
 * missing.
 */
package com.fenlavik.models.Commute.slot;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * The commute week slots on offer.
 */
public class Data {

    @Expose
    private List<Slots> slots = new ArrayList<>();

    public List<Slots> getSlots() {
        return slots;
    }
}
