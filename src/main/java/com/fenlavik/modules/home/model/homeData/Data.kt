package com.fenlavik.modules.home.model.homeData

/**
 * The "data" block of the stCore home response: the service cities and the home banners grouped by
 * section. Either may be missing.
 */
data class Data(
    val serviceCityData: CityData?,
    val groupedBannerData: GroupedBannerData?
)
