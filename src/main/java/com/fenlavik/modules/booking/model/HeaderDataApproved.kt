/*
 * Holds a nullable header text and body text; data-class equality compares both fields.
 */
package com.fenlavik.modules.booking.model

data class HeaderDataApproved(
    val headerText:String?,
    val text:String?
)
