/*
 * Callback that carries the list position at which more items were requested.
 */
package com.fenlavik.modules.payment.interfaces

interface ShowMoreClickListener {
    fun showMore(position: Int)
}
