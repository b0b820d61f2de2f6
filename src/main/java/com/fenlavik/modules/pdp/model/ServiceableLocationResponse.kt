/*
 * Serializable wrapper pairing a text message with its ServiceableLocationData payload.
 */
package com.fenlavik.modules.pdp.model

import java.io.Serializable

data class ServiceableLocationResponse(
    val message: String,
    val data: ServiceableLocationData
) : Serializable
