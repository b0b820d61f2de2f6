/*
 * Pairs a nullable message with a nullable Data payload.
 */
package com.fenlavik.modules.pdp.model

data class CouponResponse(
    val message: String?,
    val data:Data?
)
