/*
 * Groups an approved-style header, additional charges, FAQs and one action label whose page ID is
 * an Int, all nullable.
 */
package com.fenlavik.modules.booking.model

data class DataPickupSummary(
    val headerData: HeaderDataApproved?,
    val additionalCharges: AdditionalCharges?,
    val faqs: Faqs?,
    val primaryCTA : String?,
    val primaryCTAPageID : Int?
)
