package com.fenlavik.modules.rating.model

import com.google.gson.annotations.Expose as Exposed
import com.google.gson.annotations.SerializedName as SerializedKey

/**
 * Only ratingMenu and the fields of RatingMenu carry Exposed and SerializedKey annotations, so the
 * list goes out under the key "RatingMenu" while the other properties keep their Kotlin names.
 */
data class FeedbackDetailSubmitData(
    val customerID: String?,
    val bookingID: String?,
    val message: String?,
    val deviceType: String?,
    val deviceName: String?,
    val deviceToken: String?,
    val appVersion: Int?,
    @field:Exposed @field:SerializedKey("RatingMenu")
    val ratingMenu: ArrayList<RatingMenu>?,
    val issueDetails: ArrayList<FeedbackDetailResponseData.MenuItem>?
) {
    /**
     * ratingType is nullable, so a rating entry may carry no ratingType.
     */
    data class RatingMenu(
        @field:Exposed @field:SerializedKey("rate")
        val rate: Int,
        @field:Exposed @field:SerializedKey("ratingType")
        val ratingType: String?
    )
}
