/*
 * Holds one nullable heading and a nullable list of text lines under it.
 */
package com.fenlavik.modules.booking.model

data class ExtensionData(
    val headerText: String?,
    val multiText: ArrayList<String>?
)
