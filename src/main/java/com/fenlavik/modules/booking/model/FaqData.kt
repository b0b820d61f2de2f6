/*
 * Holds one FAQ entry, used in Faqs, as a nullable heading and body text.
 */
package com.fenlavik.modules.booking.model

data class FaqData(
    val headerText: String?,
    val text: String?
)
