/*
 * Holds an optional title and text plus a nullable list of Details entries.
 */
package com.fenlavik.modules.home.model.availableCars

data class PeakSeasonDetails(
    val title: String?,
    val text: String?,
    val details: List<Details>?
)
