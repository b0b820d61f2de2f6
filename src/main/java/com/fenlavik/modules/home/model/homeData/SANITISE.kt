/*
 * Holds one home item with nullable texts, link, image and flags.
 */
package com.fenlavik.modules.home.model.homeData

/**
 * isVideo alone has a default, false, so callers may leave it out.
 */
data class SANITISE(
    val _id: String?,
    val itemType: String?,
    val active: Boolean?,
    val isVideo: Boolean? = false,
    val showOnHome: Boolean?,
    val headerText2: String?,
    val headerText1: String?,
    val itemLink: String?,
    val itemImage: String?,
    val itemText: String?
)
