/*
 * Pairs an optional title with optional KmPlan and FuelPlan values.
 */
package com.fenlavik.modules.booking.model

data class SummaryHeaderData (
    val title: String?,
    val kmPlan: KmPlan?,
    val fuelPlan: FuelPlan?
)
