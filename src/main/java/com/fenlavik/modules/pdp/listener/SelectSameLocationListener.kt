/*
 * Callback that reports a same-return-location choice as a Boolean, or a cancellation.
 */
package com.fenlavik.modules.pdp.listener

interface SelectSameLocationListener {
    fun sameReturnLocation(isSame: Boolean)
    fun onCancelDialog()

}
