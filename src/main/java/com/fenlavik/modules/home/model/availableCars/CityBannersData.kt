/*
 * Describes one city banner: its ImageUrl list, a PopUpSheetInfo, an integer position, a
 * bannerType string and an isActive flag.
 */
package com.fenlavik.modules.home.model.availableCars

data class CityBannersData(
        val imageUrls: List<ImageUrl>,
        val popUpSheetInfo: PopUpSheetInfo,
        val position: Int,
        val isActive: Boolean,
        val bannerType: String
)
