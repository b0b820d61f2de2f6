/*
 * Serializable holder of three integer amounts, so it can be nested inside the serializable
 * ServiceableLocationData.
 */
package com.fenlavik.modules.pdp.model

import java.io.Serializable

data class SelfPickupDiscountData(
    val totalWaiver: Int,
    val normalDSD: Int,
    val additionalWaiver: Int
) : Serializable
