package com.fenlavik.modules.home.model.homeData

/**
 * The cities the service runs in: every city in serviceCities, split for display into topCities
 * and otherCities. minDuration is the shortest booking in hours; enableCaptchaVerification turns
 * the captcha on for login. Every field may be missing.
 */
data class CityData(
    val topCities: List<Cities>?,
    val otherCities: List<Cities>?,
    val serviceCities: List<Cities>?,
    val minDuration: Int?,
    val enableCaptchaVerification: Boolean?
)
