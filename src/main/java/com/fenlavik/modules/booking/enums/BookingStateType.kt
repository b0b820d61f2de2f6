/*
 * Maps booking states to integer codes grouped by hundreds: 1xx booking confirmed, 2xx POD
 * confirmed, 3xx executive assigned.
 */
package com.fenlavik.modules.booking.enums

enum class BookingStateType(val type : Int){
    BOOKING_CONFIRMED_GREATER_THAN_ST_24(101),
    BOOKING_CONFIRMED_LESS_THAN_ST_3(102),
    BOOKING_CONFIRMED_LESS_THAN_ST_24(103),
    POD_CONFIRMED_GREATER_THAN_ST_24(201),
    POD_CONFIRMED_LESS_THAN_ST_3(202),
    POD_CONFIRMED_LESS_THAN_ST_24(203),
    DELIVERY_EXECUTIVE_ASSIGNED(301),
}
