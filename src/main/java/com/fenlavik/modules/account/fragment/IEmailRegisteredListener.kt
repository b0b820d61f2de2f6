/*
 * Callbacks for EmailRegisteredBottomFragment, which calls onVerifyEmail after dismissing itself.
 */
package com.fenlavik.modules.account.fragment

interface IEmailRegisteredListener {
    fun onVerifyEmail()
    fun onEditEmail()
}
