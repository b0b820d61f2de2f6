/*
 * Callbacks that WalletFragment implements to forward wallet link and radio selections to
 * PaymentNewModel.
 */
package com.fenlavik.modules.payment.interfaces

import com.fenlavik.modules.payment.model.Wallet

interface WalletClickListener {
    fun linkWallet(wallet: Wallet)
    fun selectWalletRadio(wallet: Wallet)
}
