/*
 * Describes a hub by coordinates, label, address and distance (both as text and integer) as a
 * Serializable value.
 */
package com.fenlavik.modules.pdp.model

import java.io.Serializable

data class HubLocation(
    val hubID: String,
    val lat: Double,
    val lng: Double,
    val label: String,
    val address: String,
    val distance: String,
    val distanceValue: Int,
    val instructionsToReach: String,
    val mapURL: String
): Serializable
