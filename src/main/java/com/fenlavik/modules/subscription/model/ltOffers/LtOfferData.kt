/*
 * Holds one offer record, and every field is nullable, so readers such as
 * SubscriptionOffersAdapter must handle missing values.
 */
package com.fenlavik.modules.subscription.model.ltOffers

data class LtOfferData(
    val _id: String?,
    val code: String?,
    val title: String?,
    val successMessage: String?,
    val description: String?,
    val source: String?,
    val tnc: List<String>?,
    val rewards: Rewards?,
    val conditions: Conditions?,
    val isActive: Boolean?,
    val isWebActive: Boolean?
)
