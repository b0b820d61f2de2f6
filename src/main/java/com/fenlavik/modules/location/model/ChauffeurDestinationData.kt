/*
 * Mutable coordinates, address text and city for a destination, none nullable.
 */
package com.fenlavik.modules.location.model

data class ChauffeurDestinationData(
        var latitude: Double,
        var longitude: Double,
        var address: String,
        var city: String
)
