/*
 * Gson model for one group in the manage-bookings response: a name, its list of booking details
 * and an optional message object. Both reference fields start null and stay null when their keys
 * are absent, so callers must null-check before use.
 */
package com.fenlavik.modules.booking.model.manageBooking;

import com.fenlavik.modules.home.model.bookings.BookingDetail;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingsData {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("bookingDetails")
    @Expose
    private List<BookingDetail> mBookingDetails = null;
    /**
     * The JSON key "message" maps to a NoBookingMessage object here, not a plain string as in the
     * sibling models.
     */
    @SerializedName("message")
    @Expose
    private NoBookingMessage noBookingMessage = null;

    public List<BookingDetail> getBookingDetails() {
        return mBookingDetails;
    }

    public String getName() {
        return name;
    }

    public NoBookingMessage getNoBookingMessage() {
        return noBookingMessage;
    }

    public void setBookingDetails(List<BookingDetail> bookingDetails) {
        this.mBookingDetails = bookingDetails;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoBookingMessage(NoBookingMessage noBookingMessage) {
        this.noBookingMessage = noBookingMessage;
    }
}
