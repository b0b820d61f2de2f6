/*
 * Holds one latitude and longitude pair as Double values, and either may be null.
 */
package com.fenlavik.modules.location.model

data class Northeast(
        val lat: Double?,
        val lng: Double?
)
