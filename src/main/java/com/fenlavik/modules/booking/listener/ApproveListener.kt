/*
 * Declares a single callback that hands a Boolean status to its implementer.
 */
package com.fenlavik.modules.booking.listener

interface ApproveListener {
    fun approveDialog(status: Boolean)
}
