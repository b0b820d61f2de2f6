/*
 * Callbacks for continuing with Google, with Facebook, or with OTP of a given LoginType.
 */
package com.fenlavik.modules.account.listener

import com.fenlavik.utils.enums.LoginType

interface SocialMediaLoginListener {

    fun continueWithGoogle()

    fun continueWithFacebook()

    fun continueWithOtp(type: LoginType)


}
