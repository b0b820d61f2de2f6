/*
 * Each constant stores one int, and getValue, getId and getTypeValue all return it. The first two
 * codes are read from the enums package's BookingType.getType and follow that enum, while the trip
 * types use fixed numbers.
 */
package com.fenlavik.constants;

/**
 * The older version's booking and trip types. BOOKING_TYPE_RT and BOOKING_TYPE_IPP carry the codes
 * of today's com.fenlavik.utils.enums.BookingType; Regular, OWO and OWL are the trip types the
 * product screen switches between (1, 3 and 4), RTW the booking type whose modify action is off.
 */
public enum BookingType {
    /**
     * The name is fully qualified because this enum has the same simple name, BookingType.
     */
    BOOKING_TYPE_RT(com.fenlavik.utils.enums.BookingType.BOOKING_TYPE_RT.getType()),
    BOOKING_TYPE_IPP(com.fenlavik.utils.enums.BookingType.BOOKING_TYPE_IPP.getType()),
    RTW(2),
    Regular(1),
    OWO(3),
    OWL(4);

    private final int value;

    BookingType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getId() {
        return value;
    }

    public int getTypeValue() {
        return value;
    }
}
