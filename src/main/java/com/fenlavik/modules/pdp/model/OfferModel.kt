/*
 * Holds an item's text, image, link, flags, list position, device type and a nested PromoCodeID.
 */
package com.fenlavik.modules.pdp.model

data class OfferModel(
    val _id: String,
    val itemType: String,
    val itemText: String,
    val itemImage: String,
    val itemLink: String,
    val active: Boolean,
    val showOnHome: Boolean,
    val positionInList: Int,
    val deviceType: String,
    val promoCodeID: PromoCodeID
)
