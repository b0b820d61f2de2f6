/*
 * Pairs an expID with a pricingPlanID as one immutable request value.
 */
package com.fenlavik.modules.pdp.model

data class ExpDetailsRequest(
    val expID: String,
    val pricingPlanID: String
)
