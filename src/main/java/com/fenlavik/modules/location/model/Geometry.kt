/*
 * Groups bounds, location, location type and viewport, all of them nullable.
 */
package com.fenlavik.modules.location.model

data class Geometry(
    val bounds: Bounds?,
    val location: Location?,
    val location_type: String?,
    val viewport: Viewport?
)
