/*
 * Single-method callback signalling proceed, with a Boolean saying whether it is a voucher.
 */
package com.fenlavik.modules.pdp.listener

interface PodRevvCashListener {
    fun podRevvCashProceedListener(isVoucher: Boolean)
}
