/*
 * Maps booking icon kinds to fixed integer codes from 1 to 8.
 */
package com.fenlavik.modules.booking.enums

enum class BookingIconId(val type : Int){
    BOOKING_CONFIRMED(1),
    DE_ASSIGNED(2),
    ONGOING_TRIP(3),
    INVOICE_RAISED(4),
    INVOICE_RAISED_DUES(5),
    REFUND_INITIATED(6),
    CANCELLED(7),
    DELIVERY_IN_PROGRESS(8),
}
