/*
 * Immutable pop-up sheet content: title, texts, one link, and a list of terms.
 */
package com.fenlavik.modules.home.model.availableCars

data class PopUpSheetInfo(
    val title: String,
    val description: String,
    val subTitle: String,
    val itemLink: String,
    val itemLinkText: String,
    val TnC_list: List<String>
)
