/*
 * Stand-in for the Singular SDK (com.singular.sdk:singular_sdk). The real SDK is not served by the
 * Maven registry here, and it sends attribution, revenue and events to Singular's servers, which
 * no run or test here may do. It keeps only the members the app calls: the config, push token,
 * user id and events are recorded in memory, where a test can read them, and logged with
 * android.util.Log when the config enables logging. No deferred deep link can come without the
 * server, so the config's handler is never called. Revenue is recorded as Singular's
 * "__iap__" event for revenue() and under the given name for customRevenue().
 */
package com.singular.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class Singular {

    private static final String TAG = "Singular";

    private static SingularConfig config;
    private static String fcmDeviceToken;
    private static String customUserId;
    private static final List<SentEvent> EVENTS = new ArrayList<>();

    /** One event: its name and its attributes (for revenue: r, pcc). */
    public static final class SentEvent {
        public final String name;
        public final JSONObject attributes;

        SentEvent(String name, JSONObject attributes) {
            this.name = name;
            this.attributes = attributes;
        }
    }

    private Singular() {
    }

    /**
     * Here the context is ignored and true is always returned. Nothing reaches Singular's servers,
     * so no session, attribution or deferred deep link lookup ever starts.
     */
    public static synchronized boolean init(Context context, SingularConfig singularConfig) {
        config = singularConfig;
        log("Initialised, session timeout " + singularConfig.sessionTimeoutInSec + " s");
        return true;
    }

    public static synchronized void setFCMDeviceToken(String token) {
        fcmDeviceToken = token;
        log("FCM device token: " + token);
    }

    public static synchronized void setCustomUserId(String userId) {
        customUserId = userId;
        log("Custom user id: " + userId);
    }

    public static synchronized void unsetCustomUserId() {
        customUserId = null;
        log("Custom user id unset");
    }

    public static boolean revenue(String currency, double amount) {
        return customRevenue("__iap__", currency, amount);
    }

    public static boolean customRevenue(String eventName, String currency, double amount) {
        try {
            return eventJSON(eventName, new JSONObject().put("r", amount).put("pcc", currency));
        } catch (JSONException e) {
            return false;
        }
    }

    public static synchronized boolean eventJSON(String name, JSONObject attributes) {
        EVENTS.add(new SentEvent(name, attributes));
        log("Event " + name + " " + attributes);
        return true;
    }

    /** The events recorded in this process, oldest first. */
    public static synchronized List<SentEvent> getEvents() {
        return new ArrayList<>(EVENTS);
    }

    public static synchronized String getCustomUserId() {
        return customUserId;
    }

    public static synchronized String getFcmDeviceToken() {
        return fcmDeviceToken;
    }

    private static void log(String message) {
        if (config != null && config.loggingEnabled) {
            Log.println(config.logLevel, TAG, message);
        }
    }
}
