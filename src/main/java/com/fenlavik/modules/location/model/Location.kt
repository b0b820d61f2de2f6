/*
 * A latitude and longitude pair; either may be null, so check before use.
 */
package com.fenlavik.modules.location.model

data class Location(
    val lat: Double?,
    val lng: Double?
)
