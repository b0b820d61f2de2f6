/*
 * Identifies one service city by ID, with a name and a separate display name.
 */
package com.fenlavik.modules.booking.model

data class ServiceCity(
    val serviceCityID: String,
    val serviceCityName: String,
    val serviceCityNameDisplay: String
)
