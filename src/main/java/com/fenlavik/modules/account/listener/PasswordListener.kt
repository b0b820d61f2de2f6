/*
 * Callbacks for a password login screen: submit, switch to OTP, forgot password, analytics.
 */
package com.fenlavik.modules.account.listener

interface PasswordListener {

    fun checkFieldsForLogin(password: String)

    fun callOtpLoginFragment()

    fun checkFieldsForgetPassword()

    fun setPasswordAnalytics(eventVal: String)
}
