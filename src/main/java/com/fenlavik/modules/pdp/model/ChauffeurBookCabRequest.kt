/*
 * Immutable value holding the IDs, pricing type, source location and device details of a single
 * booking request.
 */
package com.fenlavik.modules.pdp.model

data class ChauffeurBookCabRequest(
    val customerID: String,
    val searchID: String,
    val carModelID: String,
    val pricingType: Int,
    val sourceLocation: SourceLocation,
    val deviceType: String,
    val appVersion: Int,
    val isPODCase: Boolean

)
