/*
 * A bank option with a name and code; bankImgUrl is mutable so it can be filled later.
 */
package com.fenlavik.modules.payment.model

data class NetBanking(
    val name: String?,
    val code: String?,
    var bankImgUrl : String?
)
