/*
 * Models a feedback-detail reply as nested, all-nullable data classes that Gson can fill from
 * JSON. The root holds a message and a payload that pairs one booking's feedback record with a
 * menu of rating items grouped by category, so any missing key simply reads as null.
 */
package com.fenlavik.modules.rating.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FeedbackDetailResponseData(
    val data: FeedbackDetailData?,
    val message: String?
) {
    data class FeedbackDetailData(
        val feedbackData: FeedbackData?,
        val feedbackMenu: FeedbackMenu?
    )

    data class FeedbackData(
        val _id: String?,
        val bookingIDForCustomer: String?,
        val customerID: CustomerID?,
        val carModelID: CarModelID?,
        val beginDate: String?,
        val returnDate: String?,
        val serviceCity: ServiceCity?,
        val status: Int?,
        val bookingSubStatus: Int?
    )

    data class FeedbackMenu(
        @Expose @SerializedName("overall") val overall: List<MenuItem>?,
        @Expose @SerializedName("delivery experience") val deliveryExperience: List<MenuItem>?,
        @Expose @SerializedName("pickup experience") val pickupExperience: List<MenuItem>?,
        @Expose @SerializedName("car/ride quality") val carRideQuality: List<MenuItem>?,
        @Expose @SerializedName("Ease of use") val Easeofuse: List<MenuItem>?,
        @Expose @SerializedName("Car Variety") val CarVariety: List<MenuItem>?,
        @Expose @SerializedName("Value for Money") val ValueforMoney: List<MenuItem>?
    )

    data class MenuItem(
        val _id: String?,
        val issues: String?,
        val order: Int?,
        val type: String?,
        val issueType: Int?,
        var selected: Boolean = false
    )

    data class CustomerID(
        val _id: String?,
        val email: String?,
        val name: String?,
        val phoneNumber: String?
    )

    data class CarModelID(
        val _id: String?,
        val producer: String?,
        val model: String?,
        val thumbImage: String?
    )

    data class ServiceCity(
        val serviceCityName: String?
    )
}
