package com.fenlavik.modules.home.model.bookings;

import java.util.ArrayList;
import java.util.List;

import sd.a_2;

/**
 * Wraps a list of BookingDetail together with a message, an options string and an adjustment
 * amount.
 */
public class Data {

    @a_2
    private List<BookingDetail> bookingDetails = new ArrayList<>();

    @a_2
    private String message;

    @a_2
    private String options;

    /**
     * This field is package-private, unlike the others, and is a primitive that defaults to 0.0
     * when unset.
     */
    @a_2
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
