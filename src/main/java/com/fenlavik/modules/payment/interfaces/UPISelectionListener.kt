/*
 * Callback that passes the id and name of a chosen UPI option.
 */
package com.fenlavik.modules.payment.interfaces

interface UPISelectionListener {
    fun selectUPI(id: String, name: String)
}
