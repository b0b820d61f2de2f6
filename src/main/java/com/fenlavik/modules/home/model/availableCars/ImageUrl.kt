/*
 * Pairs an image address with an active flag and a device-type string.
 */
package com.fenlavik.modules.home.model.availableCars

data class ImageUrl(
    val imageUrl: String,
    val isActive: Boolean,
    val deviceType: String
)
