package com.fenlavik.modules.home.model.homeData

/**
 * One row of a city's acknowledgement pop-up: a title, a description and an icon URL.
 */
data class AckPoint(
    val title: String?,
    val desc: String?,
    val imgUrl: String?
)
