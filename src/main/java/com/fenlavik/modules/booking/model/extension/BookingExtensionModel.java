/*
 * Wraps the top-level JSON response of a booking extension call, pairing a message string with the
 * data object that Gson parses into BookingExtensionData.
 */
package com.fenlavik.modules.booking.model.extension;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingExtensionModel {

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * The JSON key is data; it stays null when the response has no data block, so callers check it
     * before reading any field inside.
     */
    @Expose
    @SerializedName("data")
    private BookingExtensionData bookingExtensionData;

    public BookingExtensionData getBookingExtensionData() {
        return bookingExtensionData;
    }

    public String getMessage() {
        return message;
    }

    public void setBookingExtensionData(BookingExtensionData bookingExtensionData) {
        this.bookingExtensionData = bookingExtensionData;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
