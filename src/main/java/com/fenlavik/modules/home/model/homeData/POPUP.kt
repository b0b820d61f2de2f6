/*
 * Holds one popup item: its texts, link, image, list position, visibility limits and active and
 * home flags.
 */
package com.fenlavik.modules.home.model.homeData

/**
 * Every property is non-null, and multiText carries several strings.
 */
data class POPUP(
    val _id: String,
    val itemType: String,
    val multiText: List<String>,
    val active: Boolean,
    val positionInList: Int,
    val visibilityCount: Int,
    val visibilityIntervalHours: Int,
    val showOnHome: Boolean,
    val headerText2: String,
    val headerText1: String,
    val itemLink: String,
    val itemImage: String,
    val itemText: String)
