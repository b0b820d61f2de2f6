/*
 * Groups a nullable title with a nullable mutable list of ImportantData entries.
 */
package com.fenlavik.modules.booking.model

data class ImportantPoints(
    val title:String?,
    val data:ArrayList<ImportantData>?
)
