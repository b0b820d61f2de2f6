/*
 * Titles a nullable list of ExtensionData entries, each a heading with its text lines.
 */
package com.fenlavik.modules.booking.model

data class ExtensionPolicy(
    val title: String?,
    val data: ArrayList<ExtensionData>?
)
