/*
 * Holds nullable title, value and sub-text strings; data-class equality compares all three fields.
 */
package com.fenlavik.modules.booking.model

data class HeaderDataTitle(
    val title: String?,
    val value: String?,
    val subText:String?
)
