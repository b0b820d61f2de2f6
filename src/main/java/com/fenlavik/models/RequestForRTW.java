/*
 * Holds one boolean set in the constructor, with one public accessor and no setter.
 */
package com.fenlavik.models;

public class RequestForRTW {

    boolean isBookingRequested = false;

    public RequestForRTW(boolean isBookingRequested) {
        this.isBookingRequested = isBookingRequested;
    }

    public boolean isisBookingRequested() {
        return isBookingRequested;
    }
}
