/*
 * Callback interface with one no-argument method called on dialog dismissal.
 */
package com.fenlavik.modules.pdp.listener

interface DialogDismissListener {
    fun dialogDismiss()
}
