/*
 * Holds label text with its background and text colour strings, each defaulting to empty when
 * omitted.
 */
package com.fenlavik.modules.home.model.availableCars

data class PlpLabelData(
    val labelText: String = "",
    val labelBackgroundColor: String = "",
    val labelTextColor: String = "",
)
