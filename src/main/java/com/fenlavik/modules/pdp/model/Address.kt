/*
 * Immutable value pairing a full address text with a distance held as a string.
 */
package com.fenlavik.modules.pdp.model

data class Address(
    val fullAddress : String,
    val distance : String
)
