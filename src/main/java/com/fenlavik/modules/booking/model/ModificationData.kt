/*
 * Holds one immutable snapshot of a booking modification's pricing: hours split into weekday,
 * weekend and peak-season buckets with their rates and totals, plus charges, fees, discounts,
 * flags and the affected booking details.
 */
package com.fenlavik.modules.booking.model

/**
 * All 28 fields are non-null, so every value must be supplied at construction; hours are Double
 * while rates, charges and totals are Int.
 */
data class ModificationData(
    val priceInfoID: String,
    val newAdjustAmount: Int,
    val forcedExtensionDetails: ForcedExtensionDetails,
    val extensionCharges: Int,
    val lateFees: Int,
    val weekdayHours: Double,
    val weekendHours: Double,
    val peekSeasonHours: Double,
    val weekdayRate: Int,
    val weekendRate: Int,
    val peakSeasonRate: Int,
    val bookingCharges: Int,
    val weekdayTotal: Int,
    val weekendTotal: Int,
    val peakSeasonTotal: Int,
    val previousModificationCharges: Int,
    val longDurationDiscount: Int,
    val currentModificationCharges: Int,
    val modifcationCharges: Int,
    val showInfoButton: Boolean,
    val newBaseFare: Int,
    val extraBaseFare: Int,
    val isShortening: Boolean,
    val addedHourDiscount: Int,
    val isCarAvail: Boolean,
    val isIntervalBased: Boolean,
    val intervalBaseInfo: String,
    val bookingDetails: List<BookingDetail>
)
