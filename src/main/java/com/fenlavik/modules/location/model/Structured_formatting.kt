/*
 * Groups main and secondary text with a nullable list of matched substrings.
 */
package com.fenlavik.modules.location.model

data class Structured_formatting(
    val main_text: String?,
    val main_text_matched_substrings: List<Main_text_matched_substrings>?,
    val secondary_text: String?
)
