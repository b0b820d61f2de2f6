/*
 * Bundles peak-season summary data and detail data, either of which may be null.
 */
package com.fenlavik.modules.home.model.availableCars

data class PeakSeason(
    val peakSeasonData: PeakSeasonData?,
    val peakSeasonDetails: PeakSeasonDetails?
)
