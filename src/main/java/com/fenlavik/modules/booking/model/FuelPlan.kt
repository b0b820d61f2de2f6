/*
 * Groups a nullable header text and value with an optional FuelPopUp; any of the three may be
 * absent.
 */
package com.fenlavik.modules.booking.model

data class FuelPlan(
    val headerText:String?,
    val value:String?,
    val fuelPopUp: FuelPopUp?
)
