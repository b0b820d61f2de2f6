/*
 * Holds a nullable pop-up header, a single text and an optional mutable list of text lines.
 */
package com.fenlavik.modules.booking.model

data class FuelPopUp(
    val headerText:String?,
    val text:String?,
    val multiText:ArrayList<String>?
)
