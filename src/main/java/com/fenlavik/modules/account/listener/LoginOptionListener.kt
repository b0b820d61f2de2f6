/*
 * Callbacks for choosing between password login and OTP login.
 */
package com.fenlavik.modules.account.listener

interface LoginOptionListener {

    fun showPasswordLogin()

    fun showOtpLogin()
}
