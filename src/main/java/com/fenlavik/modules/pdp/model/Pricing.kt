/*
 * Immutable pricing entry with integer amounts, a fractional percent, title and description text,
 * plus optional coverage, label and time fields.
 */
package com.fenlavik.modules.pdp.model

data class Pricing(
    val price: Int,
    val value: Int,
    val flatPrice: Int,
    val percentAmount: Double,
    val coverage: Int? = null,
    val title: String,
    val description: String,
    val showLabel: Boolean? = null,
    val labelText: String? = null,
    val _id: String,
    val time: String? = null
)
