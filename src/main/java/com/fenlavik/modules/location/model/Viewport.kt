/*
 * Combines a nullable Northeast and a nullable Southwest into one immutable holder.
 */
package com.fenlavik.modules.location.model

data class Viewport(
    val northeast: Northeast?,
    val southwest: Southwest?
)
