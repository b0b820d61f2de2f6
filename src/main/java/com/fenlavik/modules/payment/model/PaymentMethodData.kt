/*
 * Pairs a nullable Data payload with a nullable message string.
 */
package com.fenlavik.modules.payment.model

data class PaymentMethodData(
    val data: Data?,
    val message: String?
)
