/*
 * Bundles header data, additional charges, FAQs and a primary CTA with its page ID; every field
 * may be null.
 */
package com.fenlavik.modules.booking.model

data class ConsolidatedData(
    val headerData: ConsolidatedHeaderData?,
    val additionalCharges: AdditionalCharges?,
    val faqs: Faqs?,
    val primaryCTA: String?,
    val primaryCTAPageID: Int?,
)
