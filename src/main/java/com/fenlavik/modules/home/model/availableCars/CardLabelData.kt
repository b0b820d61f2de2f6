/*
 * Describes a card label by its type and label text, with an isActive flag.
 */
package com.fenlavik.modules.home.model.availableCars

data class CardLabelData(
        val isActive: Boolean,
        val type: String,
        val label: String
)
