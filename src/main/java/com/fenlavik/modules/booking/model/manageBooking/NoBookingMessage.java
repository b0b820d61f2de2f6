/*
 * Gson fills the three fields from the title, text and cta keys. The accessors add no logic, so an
 * absent key leaves its field null.
 */
package com.fenlavik.modules.booking.model.manageBooking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What a bookings tab shows when it has no booking: a title, a line of text and the button label.
 */
public class NoBookingMessage {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * A button label, so a null here means there is no text to set on the button.
     */
    @SerializedName("cta")
    @Expose
    private String cta;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCta() {
        return cta;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }
}
