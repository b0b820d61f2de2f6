/*
 * Wraps optional SummaryData with an optional message; either may be null.
 */
package com.fenlavik.modules.booking.model

data class SummaryDataResponse(
    val data: SummaryData?,
    val message:String?
)
