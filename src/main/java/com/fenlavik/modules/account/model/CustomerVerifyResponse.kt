/*
 * Response wrapper that pairs a message with the CustomerVerifyData.
 */
package com.fenlavik.modules.account.model

data class CustomerVerifyResponse(
    val message: String, val data: CustomerVerifyData
)
