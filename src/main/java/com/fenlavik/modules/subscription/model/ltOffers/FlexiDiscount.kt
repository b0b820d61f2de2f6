/*
 * Wraps a nullable list of FlexiMonthwiseDiscounts entries, which is null when absent.
 */
package com.fenlavik.modules.subscription.model.ltOffers

data class FlexiDiscount(
    val monthwiseDiscounts: List<FlexiMonthwiseDiscounts>?,
)
