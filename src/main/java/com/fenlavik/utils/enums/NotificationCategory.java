/*
 * Pairs each invoice case with its conditionID value, 1 to 3, read through getType().
 */
package com.fenlavik.utils.enums;

/**
 * The conditionID of a booking-detail push, which tells which invoice case it reports.
 */
public enum NotificationCategory {
    INVOICE_WITH_REFUND(1),
    INVOICE_WITH_DUES(2),
    INVOICE_NO_BALANCE(3);

    private final int type;

    NotificationCategory(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
