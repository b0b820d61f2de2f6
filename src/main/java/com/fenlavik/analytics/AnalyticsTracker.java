/*
 * Routes analytics calls. Every event method funnels into logEvent, which hands the name,
 * parameters and optional screen name to AnalyticsController. The user email goes straight to
 * Firebase as a user property, and the profile and push token go through AnalyticsController's
 * static methods. Incoming push data is offered to CleverTap's FCM handler. An instance holds only
 * a Context, and getInstance builds a new one on every call, so instances share no state.
 */
package com.fenlavik.analytics;

import android.content.Context;
import android.os.Bundle;

import com.clevertap.android.sdk.pushnotification.fcm.CTFcmMessageHandler;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * The older version's analytics entry point. Events and screens go to today's AnalyticsController
 * (Firebase and CleverTap); the user profile and push token are reported as the app does today.
 */
public class AnalyticsTracker {

    private final Context context;

    private AnalyticsTracker(Context context) {
        this.context = context;
    }

    public static AnalyticsTracker getInstance(Context context) {
        return new AnalyticsTracker(context);
    }

    /** Logs an event with its parameters and, when a screen name is given, the current screen. */
    public void logEvent(String eventName, Bundle params, String screenName) {
        AnalyticsController.getInstance(context).setAnalytics(eventName, params, screenName);
    }

    /**
     * track, log and trackEvent are aliases that behave exactly like logEvent.
     */
    public void track(String eventName, Bundle params, String screenName) {
        logEvent(eventName, params, screenName);
    }

    public void log(String eventName, Bundle params, String screenName) {
        logEvent(eventName, params, screenName);
    }

    public void trackEvent(String eventName, Bundle params, String screenName) {
        logEvent(eventName, params, screenName);
    }

    public void setUserEmail(String email) {
        // A null email sets no property, so whatever email property was set earlier stays in
        // place.
        if (email != null) {
            FirebaseAnalytics.getInstance(context).setUserProperty("email", email);
        }
    }

    /** After a sign-out: the app keeps no analytics identity of its own, so nothing is left to drop. */
    public void reset() {
    }

    /** Sends the stored customer's profile, as today's app does at sign-in. */
    public static void trackUser(Context context) {
        AnalyticsController.eventProfile(context);
    }

    /**
     * Lets the analytics push handler show a push meant for it; true when it did, so the caller
     * leaves the push alone.
     */
    public static boolean handlePushPayload(Context context, Map<String, String> data) {
        // Null or empty data is never passed to the handler and counts as not handled.
        if (data == null || data.isEmpty()) {
            return false;
        }
        try {
            // The map is copied key by key into a Bundle so that a RemoteMessage can be built from
            // it.
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : data.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            return new CTFcmMessageHandler().createNotification(context, new RemoteMessage(bundle));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void registerPushToken(Context context, String token) {
        AnalyticsController.setPushToken(context, token);
    }
}
