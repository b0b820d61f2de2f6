/*
 * Wraps a nullable list of Results together with a nullable status string.
 */
package com.fenlavik.modules.location.model

data class GeocodeSearchModel(
    val results: List<Results>?,
    val status: String?
)
