/*
 * One header row holding a title, a value, sub-text and optional CTA fields, all nullable.
 */
package com.fenlavik.modules.booking.model

data class ConsolidatedHeaderDataList(
    val title: String?,
    val value: String?,
    val subText: String?,
    val cta: String?,
    val ctaImage: String?,
    val ctaText: String?,
)
