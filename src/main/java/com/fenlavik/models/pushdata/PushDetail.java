/*
 * Gson model of one logged push. flag is a primitive int, so a missing key reads as 0. bookingID
 * and flag are read-only after parsing, while setText lets the shown text be replaced.
 */
package com.fenlavik.models.pushdata;

import com.google.gson.annotations.Expose;

/**
 * One push in the list of pushes sent to a customer: the booking it is about, its numeric flag
 * (read as PushInfo reads it) and its text.
 */
public class PushDetail {

    @Expose
    private String bookingID;

    @Expose
    private int flag;

    @Expose
    private String text;

    public String getBookingID() {
        return bookingID;
    }

    public int getFlag() {
        return flag;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
