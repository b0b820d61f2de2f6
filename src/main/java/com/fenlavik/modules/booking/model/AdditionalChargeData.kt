/*
 * One charge row with a title, a value, a cta and its popup; every field may be null.
 */
package com.fenlavik.modules.booking.model

data class AdditionalChargeData(
    val title: String?,
    val value: String?,
    val cta: String?,
    val ctaPopup: CtaPopup?
)
