/*
 * Holds an optional title, image address and list of text lines.
 */
package com.fenlavik.modules.home.model.availableCars

data class PeakSeasonData(
    val title: String?,
    val imageURL: String?,
    val multiText: List<String>?
)
