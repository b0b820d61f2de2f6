/*
 * Callbacks for an OTP login screen: submit or resend the code, analytics, and switching login
 * method.
 */
package com.fenlavik.modules.account.listener

interface LoginOTPListener {

    fun loginWithOtp(otp: String)

    fun resendOtp()

    fun setOtpAnalytics(eventVal: String)

    fun loginWithPassword()

    fun loginWithGoogle()

    fun loginWithFacebook()



}
