/*
 * Copies its two codes from BookingType when the enum initialises, so each constant always matches
 * BookingType's value of the same name.
 */
package com.fenlavik.constants;

/** Booking category code sent with a payment; the same codes as BookingType. */
public enum BookingCategory {
    BOOKING_TYPE_RT(BookingType.BOOKING_TYPE_RT.getValue()),
    BOOKING_TYPE_IPP(BookingType.BOOKING_TYPE_IPP.getValue());

    private final int value;

    BookingCategory(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
