/*
 * One title-value row; both fields are nullable, and HeaderData holds these in its list.
 */
package com.fenlavik.modules.booking.model

data class HeaderDataList(
    val title: String?,
    val value: String?
)
