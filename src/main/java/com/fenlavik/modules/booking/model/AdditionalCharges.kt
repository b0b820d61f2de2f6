/*
 * Groups charge rows under a title and text with an optional note; all fields are nullable.
 */
package com.fenlavik.modules.booking.model

data class AdditionalCharges(
    val title: String?,
    val text: String?,
    val data: List<AdditionalChargeData>?,
    val noteTitle : String?,
    val noteText: String?
)
