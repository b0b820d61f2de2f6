/*
 * Two callbacks: one takes an entered code to verify, the other a contact to resend it to.
 */
package com.fenlavik.modules.home.fragment

interface EmailLoginOTPListener {
    fun verify(otp: String)
    fun resendOtp(contact: String)
}
