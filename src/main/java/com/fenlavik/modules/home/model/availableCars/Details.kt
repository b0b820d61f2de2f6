/*
 * Groups four nullable date and time strings, one entry of PeakSeasonDetails.
 */
package com.fenlavik.modules.home.model.availableCars

data class Details(
    val stDate: String?,
    val stTime: String?,
    val etDate: String?,
    val etTime: String?
)
