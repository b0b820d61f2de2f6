/*
 * Offset is typed as Number, so any numeric subtype fits; both fields are nullable.
 */
package com.fenlavik.modules.location.model

data class Terms(
    val offset: Number?,
    val value: String?
)
