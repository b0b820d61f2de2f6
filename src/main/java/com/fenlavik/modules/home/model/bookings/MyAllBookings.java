package com.fenlavik.modules.home.model.bookings;

import com.google.gson.annotations.Expose;

/**
 * Top-level holder for a Data payload and a message. bookingId has no @Expose annotation, unlike the
 * other two fields.
 */
public class MyAllBookings {
	
	private String bookingId;
	
	@Expose
	private Data data;
	
	@Expose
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
