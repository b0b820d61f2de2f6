package com.fenlavik.modules.home.model.homeData

/**
 * A city's bounding box. A missing or 0.0 min_lat/max_lat is read by callers as "no bounds".
 */
data class Coordinates(
    val min_lat: Double?,
    val max_lat: Double?,
    val min_lng: Double?,
    val max_lng: Double?
)
