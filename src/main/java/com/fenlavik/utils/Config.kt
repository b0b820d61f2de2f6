/*
 * Holds the process-wide settings the rest of the app reads: the run mode, the backend root, the
 * web root taken from it, and the checkout key. Config is a Kotlin object, so its fields are set
 * once, on first access. The @JvmField and getter forms let Java callers read the same values. The
 * backend root is read from a system property, so that property must be set before Config is first
 * touched for it to take effect.
 */
package com.fenlavik.utils

/**
 * Build-wide settings. BASE_URL is the one setting that decides which server the app talks to:
 * RestClient builds its services from it and the web pages (WEB_BASE_URL) live under it.
 */
object Config {

    enum class AppMode { LIVE, DEPLOYEMENT, STAGING }

    /**
     * Decides which SDK environments are used (Paytm staging service, Remote Config fetch
     * intervals, analytics screen names). Nothing here talks to production, so it is STAGING.
     */
    var appMode: AppMode = AppMode.STAGING

    /**
     * Backend root, ending in "/": the system property fenlavik.baseUrl, which the launcher and
     * the tests set to the stand-in server they start, else the stand-in's default port here.
     * Paths in ApiService starting with "/" resolve against its host.
     */
    @JvmField
    var BASE_URL: String = System.getProperty("fenlavik.baseUrl", "http://127.0.0.1:8080/")

    /** Root of the web pages opened in WebViews ("open/<city>/stock/cars_pricing", ...). */
    @JvmField
    val WEB_BASE_URL: String = BASE_URL

    /**
     * WEB_BASE_URL is a val set from BASE_URL when Config is first used, so a later assignment to
     * BASE_URL does not move the web pages this getter returns.
     */
    val webBaseURL: String
        get() = WEB_BASE_URL

    /** Key handed to Razorpay checkout; the checkout in this build is a stand-in that needs no real key. */
    @JvmField
    val razorpayApiKey: String = "RAZORPAY_KEY_PLACEHOLDER"

    /** Same value as razorpayApiKey, for the callers that use the getter form. */
    fun getRazorpayApiKey(): String = razorpayApiKey
}
