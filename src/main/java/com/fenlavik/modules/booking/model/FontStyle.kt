/*
 * Carries a title font name and a nullable top-border flag, so either may be absent.
 */
package com.fenlavik.modules.booking.model

data class FontStyle(
    val titleFont: String?,
    val borderTop : Boolean?

)
