/*
 * Callbacks the OTP sheet sends to its owner: submit the joined code, resend to a number, and log
 * an analytics label.
 */
package com.fenlavik.modules.home.fragment

interface ChauffeurLoginOTPListener {
    fun loginWithOtp(otp: String)
    fun resendOtp(phoneNo: String)
    fun setOtpAnalytics(eventLabel: String)
}
