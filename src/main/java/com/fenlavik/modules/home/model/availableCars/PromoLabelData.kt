/*
 * Promo label values, where only pcAmount has no default, so callers must supply it.
 */
package com.fenlavik.modules.home.model.availableCars

data class PromoLabelData(
    val pcName: String = "",
    val pcAmount: Int,
    val pcText: String = "",
    val pcAmountText: String = "",
)
