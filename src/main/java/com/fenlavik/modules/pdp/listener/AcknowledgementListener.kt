/*
 * Callback interface that reports a dialog dismissal along with a skip flag.
 */
package com.fenlavik.modules.pdp.listener

interface AcknowledgementListener {
    fun dialogDismiss(shouldSkip: Boolean)
}
