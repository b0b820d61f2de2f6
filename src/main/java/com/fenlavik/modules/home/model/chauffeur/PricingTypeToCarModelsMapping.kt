/*
 * Describes one car model under one pricing type: its specs, limits, costs, extra charges, display
 * images and labels, plus a list of extra notes.
 */
package com.fenlavik.modules.home.model.chauffeur

import java.util.ArrayList

/**
 * Only otherInformation is a var, so it can be reassigned after construction while every other
 * field stays fixed.
 */
data class PricingTypeToCarModelsMapping(
    val carModelID: String,
    val itemImage: String,
    val itemClickAction: Int,
    val producer: String,
    val model: String,
    val carSeats: Int,
    val fuelType: String,
    val transmission: String,
    val pricingType: Int,
    val kmLimit: Int,
    val hourlyLimit: Int,
    val planLabel: String,
    val cost: Int,
    val PODCost: Int,
    val extraKmCharges: Int,
    val extraHourlyCharges: Int,
    var otherInformation: ArrayList<String>,
    val whiteImage: String,
    val isAvailable: Int,
    val itemType: String,
    val tripDuration: String,
    val planLabelSummary: String,
    val extraHourlyChargesLabelSummary: String
)
