/*
 * Gson model of the notice. active is a primitive boolean, so a response without it reads as
 * inactive, and text is null when absent. Both can be changed after parsing.
 */
package com.fenlavik.models.ipp;

import com.google.gson.annotations.Expose;

/**
 * The weekend notice that comes with intercity car models: its text, and whether to show it.
 */
public class WeekendPopUp {

    @Expose
    private String text;
    @Expose
    private boolean active;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
