package com.fenlavik.modules.account.fragment

import com.fenlavik.modules.account.listener.LoginOTPListener
import com.fenlavik.modules.account.listener.SignupOTPListener
import com.fenlavik.utils.enums.LoginType

/**
 * The OTP sheet of the email login: the same sheet as sign-up, with the entered code going to
 * loginWithOtp and resend to resendOtp.
 */
class LoginOTPBottomFragment : SignupOTPBottomFragment {

    constructor() : super()

    private constructor(
        emailId: String,
        phoneNumber: String?,
        loginType: LoginType,
        loginOtpListener: LoginOTPListener
    ) : super(emailId, phoneNumber, loginType, signupListenerOf(loginOtpListener))

    override fun listenerOf(host: Any?): SignupOTPListener? = (host as? LoginOTPListener)?.let { signupListenerOf(it) }

    companion object {
        private fun signupListenerOf(loginOtpListener: LoginOTPListener) = object : SignupOTPListener {
            override fun signupWithOtp(otp: String) = loginOtpListener.loginWithOtp(otp)

            // The sheet's edit link only dismisses it, so there is no email to change here.
            override fun changeEmail() {}

            override fun resendSignupOtp() = loginOtpListener.resendOtp()
        }

        fun newInstance(
            emailId: String,
            phoneNumber: String?,
            loginType: LoginType,
            loginOtpListener: LoginOTPListener
        ): LoginOTPBottomFragment = LoginOTPBottomFragment(emailId, phoneNumber, loginType, loginOtpListener)
    }
}
