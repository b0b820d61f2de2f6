/*
 * Holds the same nullable length and offset pair as Main_text_matched_substrings, but as its own
 * type.
 */
package com.fenlavik.modules.location.model

data class Matched_substrings (
        val length: Number?,
        val offset: Number?
)
