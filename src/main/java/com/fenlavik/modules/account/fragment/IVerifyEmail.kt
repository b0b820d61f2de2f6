/*
 * Callbacks that receive an email address, either to verify it or to create a new account with it.
 */
package com.fenlavik.modules.account.fragment

interface IVerifyEmail {
    fun onVerifyEmail(email: String)
    fun onCreateAccountNewEmail(email: String)
}
