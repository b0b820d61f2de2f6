/*
 * Wraps a Facebook AppEventsLogger built from the given context at construction. setAnalytics
 * forwards an event name and bundle to it unchanged.
 */
package com.fenlavik.analytics.fbanalytics;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

/**
 * Sends named events to Facebook app events, with the bundle as the event's parameters.
 */
public class FBAnalytics {

    private final AppEventsLogger logger;

    private FBAnalytics(Context context) {
        logger = AppEventsLogger.newLogger(context);
    }

    /** Returns a new instance on each call, like AnalyticsController.getInstance. */
    public static FBAnalytics getFBAnalyticsInstance(Context context) {
        // Every call creates a new logger, so instances share no state of their own.
        return new FBAnalytics(context);
    }

    public void setAnalytics(String eventName, Bundle bundle) {
        logger.logEvent(eventName, bundle);
    }
}
