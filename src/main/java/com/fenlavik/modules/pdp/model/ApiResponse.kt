/*
 * Immutable response that holds a message string and a list of OfferModel entries.
 */
package com.fenlavik.modules.pdp.model

data class ApiResponse(
    val message: String,
    val data: List<OfferModel>
)
