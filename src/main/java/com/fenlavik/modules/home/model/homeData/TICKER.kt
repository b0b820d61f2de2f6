/*
 * Plain holder for one ticker item: an id plus the item's type, link, image and text, all
 * nullable.
 */
package com.fenlavik.modules.home.model.homeData

data class TICKER(

    val _id: String?,

    val itemType: String?,

    val itemLink: String?,

    val itemImage: String?,

    val itemText: String?
)
