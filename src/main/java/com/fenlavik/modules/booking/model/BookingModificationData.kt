/*
 * Pairs a message with a ModificationData payload; neither field is declared nullable.
 */
package com.fenlavik.modules.booking.model

data class BookingModificationData(
    val message: String,
    val data: ModificationData
)
