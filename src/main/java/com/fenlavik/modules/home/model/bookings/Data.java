/*
 * Groups a list of BookingDetail entries with a message, an options string and an adjust amount.
 * Gson fills each from the key that matches the field name.
 */
package com.fenlavik.modules.home.model.bookings;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;

public class Data {

    /**
     * Initialized empty, so an absent key yields an empty list. setBookingDetails may still store
     * null.
     */
    @Expose
    private List<BookingDetail> bookingDetails = new ArrayList<>();

    @Expose
    private String message;

    @Expose
    private String options;

    /**
     * Package-private primitive, so it reads as 0.0 when never set.
     */
    @Expose
    double adjustAmount;

    public double getAdjustAmount() {
        return adjustAmount;
    }

    public void setAdjustAmount(double adjustAmount) {
        this.adjustAmount = adjustAmount;
    }

    public List<BookingDetail> getBookingDetails() {
        return bookingDetails;
    }

    public String getMessage() {
        return message;
    }

    public String getOptions() {
        return options;
    }

    public void setBookingDetails(List<BookingDetail> bookingDetails) {
        this.bookingDetails = bookingDetails;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOptions(String options) {
        this.options = options;
    }
}
