/*
 * Wraps ChauffeurOtpVerifyData with a message, and both are required, non-null fields.
 */
package com.fenlavik.modules.home.model.chauffeur

data class ChauffeurOtpVerifyResponse(
    val data: ChauffeurOtpVerifyData,
    val message: String
)
