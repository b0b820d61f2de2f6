/*
 * OTP verification result with id, phone and token, where customer may be null and must be
 * checked.
 */
package com.fenlavik.modules.home.model.chauffeur

data class ChauffeurOtpVerifyData(
    val id: String,
    val phoneNumber: String,
    val accessToken: String,
    val customer: Customer?
)
