/*
 * Gives each booking state its server status number.
 */
package com.fenlavik.utils.enums;

/**
 * Booking status codes as the server sends them in a booking's status and customerStatus.
 */
public enum BookingStatus {
    CONFIRMED(1),
    ONTHEWAY(2),
    DELIVERED(3),
    ONGOING(4),
    CHECKEDOUT(5),
    COMPLETED(6),
    CANCELLED(7);

    /**
     * The codes run from 1 to 7 in the order a booking passes through them.
     */
    private final int status;

    BookingStatus(int status) {
        this.status = status;
    }

    /**
     * Compare server values with this, not with ordinal(): CONFIRMED's ordinal is 0 but its status
     * is 1.
     */
    public int getStatus() {
        return status;
    }
}
