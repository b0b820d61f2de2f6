/*
 * Chauffeur car result: string keys map to mapping lists, plus a search ID and details.
 */
package com.fenlavik.modules.home.model.chauffeur

data class ChauffeurCarData(
    val pricingTypeToCarModelsMapping: Map<String,List<PricingTypeToCarModelsMapping>>,
    val searchID: String,
    val otherDetails: OtherDetails
)
