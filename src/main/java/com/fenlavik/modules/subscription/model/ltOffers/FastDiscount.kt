/*
 * Wraps a nullable list of FastMonthwiseDiscounts entries, which is null when absent.
 */
package com.fenlavik.modules.subscription.model.ltOffers

data class FastDiscount(
    val monthwiseDiscounts: List<FastMonthwiseDiscounts>?,
)
