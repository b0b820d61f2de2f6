package com.fenlavik.modules.subscription.model.ltOffers

/**
 * What a long-term offer gives: the month-wise discounts on the Flexi and on the Fast plan. Either
 * may be null. Nothing in the app reads them yet.
 */
data class Rewards(
    val flexiDiscount: FlexiDiscount?,
    val fastDiscount: FastDiscount?
)
