/*
 * Pairs a northeast and a southwest corner; either may be null.
 */
package com.fenlavik.modules.location.model

data class Bounds(
    val northeast: Northeast?,
    val southwest: Southwest?
)
