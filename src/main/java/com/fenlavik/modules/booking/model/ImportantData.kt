/*
 * One nullable header-and-text entry; ImportantPoints collects these in its data list.
 */
package com.fenlavik.modules.booking.model

data class ImportantData(
    val headerText:String?,
    val text:String?
)
