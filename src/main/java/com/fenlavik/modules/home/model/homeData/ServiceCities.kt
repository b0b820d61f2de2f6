/*
 * Holds one service city's name, image, minimum duration and location values.
 */
package com.fenlavik.modules.home.model.homeData

/**
 * minDuration, lat and lng are typed Number, so any numeric subtype fits.
 */
data class ServiceCities(
    val _id: String?,
    val img: String?,
    val cityName: String?,
    val minDuration: Number?,
    val coordinates: Coordinates?,
    val lat: Number?,
    val lng: Number?
)
