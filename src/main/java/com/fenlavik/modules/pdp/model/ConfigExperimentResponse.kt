/*
 * Wraps a message and a nullable list of ConfigExperimentData, where null differs from empty.
 */
package com.fenlavik.modules.pdp.model

data class ConfigExperimentResponse(
    val message: String,
    val data:List<ConfigExperimentData>?
)
