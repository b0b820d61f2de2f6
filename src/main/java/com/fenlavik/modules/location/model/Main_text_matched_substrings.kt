/*
 * Holds a nullable length and offset pair, so callers must check both for null.
 */
package com.fenlavik.modules.location.model

data class Main_text_matched_substrings (
        val length: Number?,
        val offset: Number?
)
