/*
 * Holds one offer item's id, type, link, image and text, each nullable.
 */
package com.fenlavik.modules.home.model.homeData

data class OFFERS(
    val _id: String?,
    val itemType: String?,
    val itemLink: String?,
    val itemImage: String?,
    val itemText: String?
)
