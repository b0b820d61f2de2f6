/*
 * Pairs a message with a Data payload, and neither field may be null.
 */
package com.fenlavik.modules.home.model.chauffeur

data class ChauffeurCreateUserResponse(
    val data: Data,
    val message: String
)
