/*
 * Callbacks for verifying by email and OTP, registering, and logging analytics.
 */
package com.fenlavik.modules.account.listener

interface RegisterUser {

    fun verifyUser(email: String, otp: String)

    fun registerUser(name: String, password: String)

    fun registerUserAnalytics(s: String)
}
