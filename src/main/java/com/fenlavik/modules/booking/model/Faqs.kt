/*
 * Titles a nullable list of FaqData entries; the title may also be null.
 */
package com.fenlavik.modules.booking.model

data class Faqs(
    val title: String?,
    val data: ArrayList<FaqData>?
)
