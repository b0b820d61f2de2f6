/*
 * Immutable alternate ID proof record with number, type code, verification flag, optional untyped
 * image paths and id.
 */
package com.fenlavik.modules.home.model

data class AlternateIDProof(
    val alternateIDProofNumber: String,
    val isVerified: Boolean,
    val passportImagePath: Any? = null,
    val imgPath: Any? = null,
    val id: String,
    val alternateIDProofType: Int,
)
