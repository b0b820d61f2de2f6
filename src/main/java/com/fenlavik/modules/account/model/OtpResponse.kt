/*
 * The nested Data here, not the package-level Data, holds the optional otp, email and phone
 * number.
 */
package com.fenlavik.modules.account.model

data class OtpResponse(
    val message: String?,
    val data: Data
) {
    data class Data(
        val otp: String?,
        val email: String?,
        val phoneNumber: String?
    )
}
