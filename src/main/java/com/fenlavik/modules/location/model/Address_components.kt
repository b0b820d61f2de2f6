/*
 * Holds one address part's long name, short name and type labels, all nullable.
 */
package com.fenlavik.modules.location.model

data class Address_components(
    val long_name: String?,
    val short_name: String?,
    val types: List<String>?
)
