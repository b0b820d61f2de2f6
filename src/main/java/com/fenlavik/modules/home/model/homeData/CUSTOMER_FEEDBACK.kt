package com.fenlavik.modules.home.model.homeData

/**
 * One happy-customer card: name (headerText1), designation (headerText2), the quote (itemText) and
 * an optional photo URL (itemImage). Every field may be missing.
 */
data class CUSTOMER_FEEDBACK(
    val headerText1: String?,
    val headerText2: String?,
    val itemText: String?,
    val itemImage: String?
)
