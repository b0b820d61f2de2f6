package com.fenlavik.modules.booking.model.extension;

import sd.a_2;
import sd.c_2;

/**
 * Response wrapper holding a message and the extension data under the data key.
 */
public class BookingExtensionModel {

    @a_2
    @c_2("message")
    private String message;

    /**
     * The payload arrives under the key data; null when the response has none.
     */
    @a_2
    @c_2("data")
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
