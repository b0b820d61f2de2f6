package com.fenlavik.modules.home.model.homeData

/**
 * A city's with-driver settings: whether the service runs there, and its pricing types (local
 * rental and outstation packages). A missing isChauffeurEnabled reads as false.
 */
data class ChauffeurDriveDetails(
    val isChauffeurEnabled: Boolean,
    val chauffeurPricingTypes: List<ChauffeurPricingTypes>?
)
