/*
 * Serializable bundle of serviceability and self-pickup flags, hub locations and the self-pickup
 * discount amounts.
 */
package com.fenlavik.modules.pdp.model

import java.io.Serializable

data class ServiceableLocationData(
    val isServiceable: Boolean,
    val selfPickupAvailable: Boolean,
    val hubLocations: List<HubLocation>,
    val selfPickupDiscountData: SelfPickupDiscountData
) : Serializable
