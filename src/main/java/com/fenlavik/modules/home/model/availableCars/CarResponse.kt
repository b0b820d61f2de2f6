package com.fenlavik.modules.home.model.availableCars

/**
 * Response of the car search (stCore/api/booking/v1/search-car): the cars, filters, banners and
 * search ids in data.
 */
data class CarResponse(
    val data: Data
)
