/*
 * Describes a payment method by title, numeric type and order value, each nullable.
 */
package com.fenlavik.modules.payment.model

data class MethodOrder(
    val title: String?,
    val type: Int?,
    val order: Int?
)
