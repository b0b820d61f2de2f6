/*
 * Immutable value holder for integer charge, deposit, penalty, paid and total amounts, plus one
 * display string; data-class equality compares every field.
 */
package com.fenlavik.modules.booking.model

data class ForcedExtensionDetails(
   val bookingCharges: Int,
   val securityDeposit: Int,
   val doorStepDeliveryCharges: Int,
   val penaltyCharges: Int,
   val alreadyPaid: Int,
   val freeKMPerHourDisplay: String,
   val kilometerTariff: Int,
   val totalAmount: Int,
   val addedHourDiscount: Int


)
