/*
 * Three public string fields filled by Gson; the dates are kept as the text received, not parsed.
 */
package com.fenlavik.models.Commute.slot;

import com.google.gson.annotations.Expose;

/**
 * One commute week: its dates and the text shown for it.
 */
public class Slots {

    @Expose
    public String startDate;
    @Expose
    public String endDate;
    @Expose
    public String display;
}
