/*
 * Pairs a messageAction string with a Data payload; both may be null.
 */
package com.fenlavik.modules.booking.model

data class ApprovalDataResponse(
        val messageAction: String?,
        val data: Data?
)
