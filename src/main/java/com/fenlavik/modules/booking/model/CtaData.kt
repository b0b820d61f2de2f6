/*
 * One CTA entry with a title, subtitle, value, image and font style, all nullable.
 */
package com.fenlavik.modules.booking.model

data class CtaData(
    val title: String?,
    val subTitle: String?,
    val value: String?,
    val cta: String?,
    val ctaImage: String?,
    val fontStyle: FontStyle?
)
