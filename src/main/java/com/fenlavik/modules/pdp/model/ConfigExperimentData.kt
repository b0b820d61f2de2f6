/*
 * Describes one experiment configuration with flat amount bounds, a pricing list and info sheet
 * content.
 */
package com.fenlavik.modules.pdp.model

/**
 * preSelectedCardPos is the only var, so it can change after construction, which also changes
 * equals and hashCode.
 */
data class ConfigExperimentData(
    val _id: String,
    val expType: Int,
    val name: String,
    val description: String,
    val isFlat: Boolean,
    val minFlatAmount: Int,
    val maxFlatAmount: Int,
    val pricing: List<Pricing>,
    val userSets: Int,
    val isActive: Boolean,
    val showExpInfoCTA: Boolean,
    val infoSheetContent: InfoSheetContent,
    val displayOptions: Int,
    var preSelectedCardPos: Int?
)
