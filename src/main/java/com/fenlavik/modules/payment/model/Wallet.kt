/*
 * Describes one wallet entry, where balance, link state, display flags and selection are mutable
 * and isSelect starts false.
 */
package com.fenlavik.modules.payment.model

data class Wallet(
    val name: String?,
    var balance: Double?,
    val displayName: String?,
    var isLinked: Boolean,
    var isRzp: Boolean?,
    val token: String?,
    var message : String?,
    var imageURL: String?,
    var isSelect : Boolean = false,
    var cta : String?,
    var isBalanceDisplay : Boolean?
)
