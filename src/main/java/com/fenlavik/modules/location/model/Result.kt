/*
 * Gathers one place's address parts, geometry, photos, identifiers, links and offset into a single
 * record where every field is nullable.
 */
package com.fenlavik.modules.location.model

/**
 * utc_offset is a Number, so it needs an explicit conversion such as toInt(). Entries in the
 * photos, types and address lists can themselves be null.
 */
data class Result(
        val address_components: List<Address_components?>?,
        val adr_address: String?,
        val formatted_address: String?,
        val geometry: Geometry?,
        val icon: String?,
        val id: String?,
        val name: String?,
        val photos: List<Photos?>?,
        val place_id: String?,
        val reference: String?,
        val scope: String?,
        val types: List<String?>?,
        val url: String?,
        val utc_offset: Number?,
        val vicinity: String?
)
