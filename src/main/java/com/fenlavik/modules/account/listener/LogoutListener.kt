/*
 * Single callback that is invoked to request a logout.
 */
package com.fenlavik.modules.account.listener

interface LogoutListener {
    fun logout()
}
