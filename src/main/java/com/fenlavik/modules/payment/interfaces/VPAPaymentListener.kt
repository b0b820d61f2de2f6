/*
 * Callbacks to pay with an entered VPA and to react to the VPA page loading.
 */
package com.fenlavik.modules.payment.interfaces

interface VPAPaymentListener {
    fun payNowViaVPA(vpa: String)
    fun onVPAPageLoad()
}
