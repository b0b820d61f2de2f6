/*
 * Holds plain constants with no fields, so nothing in this enum ties a constant to a numeric flag
 * value.
 */
package com.fenlavik.models.enums;

/**
 * What a booking push is about, as PushInfo reads it from the push's numeric flag.
 */
public enum PushFlags {
    DROPOFF_CHECKLIST_RECEIVED,
    DRIVER_ON_THE_WAY,
    ADMIN_CANCELLED_BOOKING,
    INVOICE_EMAILED,
    CUST_CANCEL_BOOKING,
    PICKUP_CHECKLIST_RECEIVED,
    PARTIAL_PAYMENT
}
