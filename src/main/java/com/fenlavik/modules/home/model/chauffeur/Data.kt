/*
 * Immutable record bundling an account's id, phone, flags, integer type codes and access token.
 */
package com.fenlavik.modules.home.model.chauffeur

data class Data(
    val _id: String,
    val phoneNumber: String,
    val isLTEligible: Boolean,
    val customerType: Int,
    val isPhoneVerified: Boolean,
    val guestType: Int,
    val accessToken: String
)
