/*
 * Response wrapper: a nullable list of possibly null Data entries plus a message.
 */
package com.fenlavik.modules.rating.model

data class BookingFeedbackData(
    val data: List<Data?>?,
    val message: String?
)
