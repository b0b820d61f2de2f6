/*
 * Top-level Gson envelope of the manage-bookings response, holding the nested data object plus
 * plain message and selected strings. The data object is null until Gson finds a "data" key.
 */
package com.fenlavik.modules.booking.model.manageBooking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ManageBookings {
    @SerializedName("data")
    @Expose
    private ManageBookingsData manageBookingsData = null;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("selected")
    @Expose
    private String selected;

    public ManageBookingsData getManageBookingsData() {
        return manageBookingsData;
    }

    public String getMessage() {
        return message;
    }

    public String getSelected() {
        return selected;
    }

    public void setManageBookingsData(ManageBookingsData manageBookingsData) {
        this.manageBookingsData = manageBookingsData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
