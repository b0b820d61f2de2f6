/*
 * Wraps one flag, set at construction, telling whether a booking is done.
 */
package com.fenlavik.models;

public class BookingDone {

	boolean isBookingDone = false;

	public BookingDone(boolean isBookingDone) {
		this.isBookingDone = isBookingDone;
	}

	public boolean isBookingDone() {
		return this.isBookingDone;
	}

}
