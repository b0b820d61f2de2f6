/*
 * Response wrapper pairing a message with its ChauffeurCarData payload, both required and
 * non-null.
 */
package com.fenlavik.modules.home.model.chauffeur

data class ChauffeurCarResponse(
    val message: String,
    val data: ChauffeurCarData
)
