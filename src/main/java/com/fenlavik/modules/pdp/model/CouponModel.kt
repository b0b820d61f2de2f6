/*
 * Every field is nullable, so any item property may be absent.
 */
package com.fenlavik.modules.pdp.model

data class CouponModel(
    val _id: String?,
    val itemType: String?,
    val itemLink: String?,
    val itemImage: String?,
    val itemText: String?
)
