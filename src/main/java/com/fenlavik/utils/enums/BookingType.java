/*
 * Maps each booking type to a fixed integer code, read back through getType().
 */
package com.fenlavik.utils.enums;

public enum BookingType {
    BOOKING_TYPE_IPP(3),
    BOOKING_TYPE_RT(1),
    BOOKING_TYPE_CHAUFFEUR(12);



    private final int type;

    BookingType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
