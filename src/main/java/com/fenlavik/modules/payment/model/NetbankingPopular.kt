/*
 * Like NetBanking but with a displayName; bankImgUrl is mutable for a later fill-in.
 */
package com.fenlavik.modules.payment.model

data class NetbankingPopular(
    val name: String?,
    val code: String?,
    val displayName: String?,
    var bankImgUrl: String?,
)
