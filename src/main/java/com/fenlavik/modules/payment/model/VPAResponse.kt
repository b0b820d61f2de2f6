/*
 * Pairs a nullable DataVpa payload with a nullable response message string.
 */
package com.fenlavik.modules.payment.model

data class VPAResponse(
    val data: DataVpa?,
    val message: String?
)
