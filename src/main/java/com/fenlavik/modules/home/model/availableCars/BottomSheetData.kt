package com.fenlavik.modules.home.model.availableCars

/**
 * What a banner's bottom sheet shows: a title, a description, a code to copy, a titled list of
 * lines (multiTextTitle, multiTextContent) and the button text. Every field may be missing.
 */
data class BottomSheetData(
    val title: String?,
    val description: String?,
    val copyTextValue: String?,
    val multiTextTitle: String?,
    val multiTextContent: List<String>?,
    val ctaText: String?
)
