/*
 * Holds two nullable Double values, lat and lng, with value-based equality.
 */
package com.fenlavik.modules.location.model

data class Southwest(
    val lat: Double?,
    val lng: Double?
)
