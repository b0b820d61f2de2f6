/*
 * Holds one booking's details, with every field declared non-null: customer booking ID, start and
 * end dates, duration, Int status and payment codes, producer, model and ServiceCity.
 */
package com.fenlavik.modules.booking.model

data class BookingDetail(
        val title: String,
        val bookingIDForCustomer: String,
        val startDate: String,
        val endDate: String,
        val duration: String,
        val bookingStatus: Int,
        val test: String,
        val producer: String,
        val model: String,
        val serviceCity: ServiceCity,
    val adjustAmount: Int,
        val paymentMode: Int,
        val paytm_ref_id: String,
)
