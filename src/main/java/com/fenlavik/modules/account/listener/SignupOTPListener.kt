/*
 * Callbacks for a signup OTP screen: submit the code, change email, resend.
 */
package com.fenlavik.modules.account.listener

interface SignupOTPListener {

    fun signupWithOtp(otp: String)

    fun changeEmail()

    fun resendSignupOtp()


}
