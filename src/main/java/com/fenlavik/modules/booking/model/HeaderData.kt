/*
 * Pairs a nullable title with a nullable list of HeaderDataList title-value rows.
 */
package com.fenlavik.modules.booking.model

data class HeaderData(
    val title: String?,
    val headerDataList: List<HeaderDataList>?
)
