/*
 * Response with an optional message and an optional inner Data holding another message.
 */
package com.fenlavik.modules.account.model

data class ChangePasswordData(
    val message: String?,
    val data: Data?
) {
    inner class Data(val message:String?)
}
