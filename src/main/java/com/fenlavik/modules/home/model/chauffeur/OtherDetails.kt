/*
 * Immutable holder of a source service city and a start/end time span.
 */
package com.fenlavik.modules.home.model.chauffeur

data class OtherDetails(
    val sourceServiceCityID: String,
    val sourceServiceCityName: String,
    val startTime: Long,
    val endTime: Long
)
