package com.fenlavik.modules.home.model.homeData

/**
 * One important point: a title and a description, either of which may be missing.
 */
data class ImpPoint(
    val title: String?,
    val desc: String?
)
