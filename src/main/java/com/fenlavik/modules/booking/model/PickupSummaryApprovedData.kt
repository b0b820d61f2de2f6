/*
 * Wraps an optional pickup-summary payload with an optional message; either may be null.
 */
package com.fenlavik.modules.booking.model

data class PickupSummaryApprovedData(
    val data: DataPickupSummary?,
    val message: String?
)
