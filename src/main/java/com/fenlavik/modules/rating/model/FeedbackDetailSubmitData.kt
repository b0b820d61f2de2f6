package com.fenlavik.modules.rating.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only ratingMenu and the fields of RatingMenu carry Expose and SerializedName annotations, so the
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
    @field:Expose @field:SerializedName("RatingMenu")
    val ratingMenu: ArrayList<RatingMenu>?,
    val issueDetails: ArrayList<FeedbackDetailResponseData.MenuItem>?
) {
    /**
     * ratingType is nullable, so a rating entry may carry no ratingType.
     */
    data class RatingMenu(
        @field:Expose @field:SerializedName("rate")
        val rate: Int,
        @field:Expose @field:SerializedName("ratingType")
        val ratingType: String?
    )
}
