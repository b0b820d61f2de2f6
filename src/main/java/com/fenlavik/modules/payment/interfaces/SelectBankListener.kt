/*
 * Callbacks that report a bank chosen by id and a loaded bank list.
 */
package com.fenlavik.modules.payment.interfaces

interface SelectBankListener {
    fun onBankSelection(bankId: String, shouldResize: Boolean)
    fun onBankListLoad()
}
