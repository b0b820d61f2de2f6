package com.fenlavik.core.listener

/**
 * Lets an adapter report an analytics event tied to the list position that raised it.
 */
interface AdapterAnalytics {

    /**
     * to set an analytics event
     */
    fun setAnalyticsEvent(eventName: String, position: Int)
}
