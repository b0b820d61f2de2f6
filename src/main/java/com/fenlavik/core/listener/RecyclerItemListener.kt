/*
 * Reports a click on a list item by its adapter position.
 */
package com.fenlavik.core.listener

interface RecyclerItemListener {

    fun clickOnItem(position: Int)

}
