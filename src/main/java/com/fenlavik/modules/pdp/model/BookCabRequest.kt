/*
 * Immutable request payload for a booking call. It carries the customer ID and access token, the
 * car model, a start and end time, two locations with their coordinates, promo, payment and credit
 * flags, and device and app details.
 */
package com.fenlavik.modules.pdp.model

import java.util.ArrayList

/**
 * Several fields are nullable, so callers may leave out the locations, promo code, city,
 * experiment details, self-pickup flag, tapping ID and hub.
 */
data class BookCabRequest(
    val customerID: String,
    val accessToken: String,
    val carModelID: String,
    val startDate: Long,
    val endDate: Long,
    val pickUpLocation1: String?,
    val pickUpLocation2: String?,
    val selfPickupLocation1: String?,
    val selfPickupLocation2: String?,
    val latitude1: Double,
    val longitude1: Double,
    val latitude2: Double,
    val longitude2: Double,
    val promoCodeName: String?,
    val serviceCityID: String?,
    val isPartialAmount: Boolean,
    val useRevvCredit: Boolean,
    val deviceType: String,
    val appVersion: String,
    val pricingType: Int,
    val deviceID: String,
    val isAB: Boolean,
    val isDocumentABCase: Boolean,
    val expDetails: ArrayList<ExpDetailsRequest>?,
    val selfPickupAB: Boolean?,
    val tappingID:String?,
    val hubID: String?
)
