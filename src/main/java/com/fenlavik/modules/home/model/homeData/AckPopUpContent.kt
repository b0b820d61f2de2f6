package com.fenlavik.modules.home.model.homeData

/**
 * A city's acknowledgement pop-up, shown before a booking goes on: heading, HTML description,
 * the check-box label, the button text and the list of points. Every field may be missing.
 */
data class AckPopUpContent(
    val heading: String?,
    val description: String?,
    val checkBoxText: String?,
    val ctaText: String?,
    val ackPointsList: List<AckPoint>?
)
