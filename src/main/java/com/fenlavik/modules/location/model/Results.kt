/*
 * Immutable data class whose fields are all nullable, so missing values stay null.
 */
package com.fenlavik.modules.location.model

data class Results(
    val address_components: List<Address_components>?,
    val formatted_address: String?,
    val geometry: Geometry?,
    val place_id: String?,
    val types: List<String>?
)
