/*
 * Holds nullable height, width, attribution strings and a reference string; list entries may also
 * be null.
 */
package com.fenlavik.modules.location.model

data class Photos(
        val height: Number?,
        val html_attributions: List<String?>?,
        val photo_reference: String?,
        val width: Number?
)
