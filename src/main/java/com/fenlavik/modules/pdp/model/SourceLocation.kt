/*
 * Latitude, longitude and address of one location; unlike the serviceable-location types, it is
 * not marked Serializable.
 */
package com.fenlavik.modules.pdp.model

data class SourceLocation(
    val latitude: Double,
    val longitude: Double,
    val address: String,
)
