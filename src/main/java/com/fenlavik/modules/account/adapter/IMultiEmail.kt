/*
 * Callback through which the email picker reports the address the user selected.
 */
package com.fenlavik.modules.account.adapter

interface IMultiEmail {
    fun onEmailClick(emailId: String)
}
