/*
 * Promo code and cashback fields are all nullable, so each may be missing independently.
 */
package com.fenlavik.modules.pdp.model

data class Data(
    val promoCodeName: String?,
    val promoCodeAmount: Int?,
    val isCashBack: Boolean?,
    val cashBackAmount: Int?
)
