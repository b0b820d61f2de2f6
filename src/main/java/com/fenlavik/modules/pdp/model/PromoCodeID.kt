/*
 * Data holder pairing a promo's identifier and name with an integer category.
 */
package com.fenlavik.modules.pdp.model

data class PromoCodeID(
    val _id: String,
    val promoName: String,
    val promoCategory: Int
)
