/*
 * Static pass-throughs to AnalyticsTracker: getInstance returns a new tracker, and initialize
 * reports the stored customer's profile through trackUser.
 */
package com.fenlavik.analytics;

import android.content.Context;

/** The sign-up screen's name for AnalyticsTracker. */
public class AnalyticsManager {

    public static AnalyticsTracker getInstance(Context context) {
        return AnalyticsTracker.getInstance(context);
    }

    /** Sends the stored customer's profile. */
    public static void initialize(Context context) {
        AnalyticsTracker.trackUser(context);
    }
}
