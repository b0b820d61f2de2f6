/*
 * Banner values: a whole-number maximum amount plus header and content text, all required.
 */
package com.fenlavik.modules.home.model.availableCars

data class RevvCashBannerData(
    val maxRevvCash: Int,
    val header: String,
    val content: String
)
