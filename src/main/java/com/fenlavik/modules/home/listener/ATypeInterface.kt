/*
 * Callbacks for starting a modified search and passing a Long to updateEt.
 */
package com.fenlavik.modules.home.listener

interface ATypeInterface {
    fun startModifySearch()

    fun updateEt(payload: Long)
}
