/*
 * Popup holding a header, a CTA and a list of CtaData entries; any of these may be null.
 */
package com.fenlavik.modules.booking.model

data class CtaPopup(
    val popupHeader: String?,
    val cta: String?,
    val ctaData: List<CtaData>?,
)
