/*
 * Holds payment-method lists and flags, and WalletFragment reads its wallets from it; every field
 * is nullable.
 */
package com.fenlavik.modules.payment.model

data class Data(
    var methodOrder: List<MethodOrder>?,
    val upiIntent: List<String>?,
    val upiCollect: Boolean?,
    val card: Boolean?,
    val netbanking: List<NetBanking>?,
    val netbankingPopular: List<NetbankingPopular>?,
    val wallet: List<Wallet>?
)
