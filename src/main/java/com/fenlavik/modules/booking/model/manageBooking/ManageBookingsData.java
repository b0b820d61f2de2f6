/*
 * Gson model for the "data" part of the manage-bookings response, holding the list of booking
 * groups and two strings. The nesting runs from ManageBookings to this class, then to each
 * BookingsData, then to its BookingDetail list.
 */
package com.fenlavik.modules.booking.model.manageBooking;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ManageBookingsData {

    @SerializedName("bookingList")
    @Expose
    private List<BookingsData> mBookingsData = null;
    @SerializedName("message")
    @Expose
    private String message = null;
    @SerializedName("options")
    @Expose
    private String options = null;

    public List<BookingsData> getBookingsData() {
        return mBookingsData;
    }

    public String getMessage() {
        return message;
    }

    public String getOptions() {
        return options;
    }

    public void setBookingsData(List<BookingsData> bookingsData) {
        this.mBookingsData = bookingsData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOptions(String options) {
        this.options = options;
    }
}
