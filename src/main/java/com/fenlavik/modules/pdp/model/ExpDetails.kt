/*
 * Groups name, IDs and price fields as one immutable value that implements java.io.Serializable.
 */
package com.fenlavik.modules.pdp.model

import java.io.Serializable

data class ExpDetails(
    val expName: String,
    val price: Int,
    val expID: String,
    val pricingPlanID: String,
    val priceTitle: String,
    val priceDesc: String,
    val priceValue: Int,
    val isFlat: Boolean,
    val expType: Int
): Serializable
