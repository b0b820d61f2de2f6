/*
 * Holds a title and description pair as one immutable value.
 */
package com.fenlavik.modules.pdp.model

data class InfoSheetContent(
    val title: String,
    val description: String,
)
