/*
 * Immutable car model record with images, producer, model, seats, fuel, transmission, a Double
 * extraKMCharge and id.
 */
package com.fenlavik.modules.home.model

data class CarModelID(
    val thumbImage: String,
    val whiteImage: String,
    val carImages: List<String>,
    val producer: String,
    val model: String,
    val carSeats: Int,
    val fuelType: String,
    val transmission: String,
    val extraKMCharge: Double,
    val id: String
)
