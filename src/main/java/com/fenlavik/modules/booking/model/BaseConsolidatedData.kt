/*
 * Wraps a ConsolidatedData payload with a message; either may be null.
 */
package com.fenlavik.modules.booking.model

data class BaseConsolidatedData(
        val data: ConsolidatedData?,
        val message: String?
)
