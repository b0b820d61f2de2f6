/*
 * Holds nullable header text, sub-text and value strings; data-class equality compares all three
 * fields.
 */
package com.fenlavik.modules.booking.model

data class KmPlan(
    val headerText:String?,
    val subText:String?,
    val value:String?
)
