/*
 * Pairs a title and value text with a nullable list of strings in value.
 */
package com.fenlavik.modules.booking.model

data class DelImages(
    val title: String?,
    val valueText: String?,
    val value: ArrayList<String>?
)
