package com.fenlavik.modules.home.model.bookings;

import sd.a_2;

/**
 * Top-level holder for a Data payload and a message. bookingId has no a_2 annotation, unlike the
 * other two fields.
 */
public class MyAllBookings {
	
	private String bookingId;
	
	@a_2
	private Data data;
	
	@a_2
	private String message;

	public String getBookingId() {
		return bookingId;
	}

	public Data getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	public void setBookingId(String bookingId) {
		this.bookingId = bookingId;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
