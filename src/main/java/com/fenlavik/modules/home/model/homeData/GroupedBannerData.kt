package com.fenlavik.modules.home.model.homeData

import com.fenlavik.modules.home.model.availableCars.BannerData
import com.google.gson.annotations.SerializedName

/**
 * The home banners grouped by section, under upper-case keys: OFFERS (the offers pager), SANITISE
 * (sanitised-car row), SUBSCRIPTION (subscription banners), CUSTOMER_FEEDBACK (happy customers)
 * and a single POPUP. A missing section stays null.
 */
data class GroupedBannerData(
    @SerializedName("OFFERS")
    val oFFERS: List<OFFERS>?,
    @SerializedName("SANITISE")
    val sANITISE: List<SANITISE>?,
    @SerializedName("SUBSCRIPTION")
    val sUBSCRIPTION: List<BannerData>?,
    @SerializedName("CUSTOMER_FEEDBACK")
    val cUSTOMER_FEEDBACK: List<CUSTOMER_FEEDBACK>?,
    @SerializedName("POPUP")
    val pOPUP: POPUP?
)
