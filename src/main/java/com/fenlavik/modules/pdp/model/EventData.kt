/*
 * Pairs an event name with an integer position as one immutable value.
 */
package com.fenlavik.modules.pdp.model

data class EventData(
    val eventName: String,
    val position: Int
)
