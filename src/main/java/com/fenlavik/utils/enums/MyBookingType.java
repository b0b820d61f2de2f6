/*
 * Assigns each constant an integer code from one to three, following declaration order.
 */
package com.fenlavik.utils.enums;

public enum MyBookingType {
    TYPE_ST(1),
    TYPE_SUBSCRIPTION(2),
    TYPE_MMT(3);

    private final int value;

    MyBookingType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
