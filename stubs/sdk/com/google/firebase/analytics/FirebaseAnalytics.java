/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics). The real SDK uploads
 * events and user properties to Google's servers, which no run or test here may reach. It keeps
 * only the members the app calls: events, user properties and the current screen are recorded in
 * memory, where a test can read them, and logged with android.util.Log. The app instance id is
 * made on the device, once per install, as the real one is.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static final String PREFS = "com.google.firebase.analytics";
    private static final String KEY_APP_INSTANCE_ID = "app_instance_id";

    private static FirebaseAnalytics instance;

    private Context context;
    private final List<LoggedEvent> events = new ArrayList<>();
    private final Map<String, String> userProperties = new HashMap<>();
    private String currentScreen;

    /** One logged event: its name and a copy of its parameters (null when none were given). */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    public static final class Param {
        public static final String VALUE = "value";
        public static final String CONTENT_TYPE = "content_type";
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String CURRENCY = "currency";

        private Param() {
        }
    }

    public static final class Event {
        public static final String PURCHASE = "purchase";

        private Event() {
        }
    }

    private FirebaseAnalytics() {
    }

    /** One instance per process; it keeps the application context of the latest caller. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        synchronized (instance) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    /**
     * Any name and parameters are recorded in memory, without the real SDK's checks on name
     * length, characters and reserved prefixes, and nothing is uploaded.
     */
    public void logEvent(String name, Bundle params) {
        Bundle copy = params == null ? null : new Bundle(params);
        synchronized (this) {
            events.add(new LoggedEvent(name, copy));
        }
        Log.d(TAG, "Logging event: " + name + ", params: " + copy);
    }

    /** A null value removes the property, as in the real SDK. */
    public synchronized void setUserProperty(String name, String value) {
        // The name and value are not checked against the real SDK's length limits, so a property
        // it would reject is kept here.
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
        Log.d(TAG, "Setting user property: " + name + " = " + value);
    }

    /** The class override, when given, names the screen class instead of the activity's own. */
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        String screenClass = screenClassOverride != null ? screenClassOverride : activity.getClass().getSimpleName();
        synchronized (this) {
            currentScreen = screenName;
        }
        Log.d(TAG, "Current screen: " + screenName + " (" + screenClass + ")");
    }

    /** The id of this install: 32 hex digits, made on first use and kept in the app's preferences. */
    public synchronized Task<String> getAppInstanceId() {
        // The task is already complete when returned, unlike the real SDK's, which may complete
        // later.
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_APP_INSTANCE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_APP_INSTANCE_ID, id).apply();
        }
        return Tasks.forResult(id);
    }

    /** The events logged in this process, oldest first. */
    public synchronized List<LoggedEvent> getLoggedEvents() {
        return new ArrayList<>(events);
    }

    public synchronized Map<String, String> getUserProperties() {
        return new HashMap<>(userProperties);
    }

    public synchronized String getCurrentScreen() {
        return currentScreen;
    }
}
