/*
 * Callback pair for item clicks and expand/collapse events, each keyed by list position.
 */
package com.fenlavik.modules.pdp.listener

interface RecyclerViewListener {
    fun onClickItem(position: Int)
    fun onExpandCollapse(position: Int, isClick: Boolean)
}
