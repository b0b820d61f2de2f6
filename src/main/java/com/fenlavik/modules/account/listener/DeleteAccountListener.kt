/*
 * Callback that reports whether the user accepted account deletion.
 */
package com.fenlavik.modules.account.listener

interface DeleteAccountListener {
    fun deleteAccount(accept:Boolean)
}
