/*
 * Groups the header, policy, points, FAQs and primary action, all nullable; primaryCTAPageID is
 * typed as a general Number.
 */
package com.fenlavik.modules.booking.model

data class SummaryData (
    val headerData: SummaryHeaderData?,
    val extensionPolicy: ExtensionPolicy?,
    val importantPoints: ImportantPoints?,
    val faqs: Faqs?,
    val primaryCTA: String?,
    val primaryCTAPageID: Number?
)
