/*
 * Stand-in for the older crash reporting SDK (com.crashlytics.sdk.android:crashlytics), which no
 * registry here serves. It keeps only the members the app calls: setting the user's identifier,
 * email or name is logged; nothing is kept or sent anywhere.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";
    private static final Crashlytics instance = new Crashlytics();

    private Crashlytics() {
    }

    public static Crashlytics getInstance() {
        return instance;
    }

    /**
     * The identifier is dropped, whereas the real SDK attaches it to the crash reports it later
     * sends.
     */
    public static void setUserIdentifier(String identifier) {
        Log.d(TAG, "User identifier set.");
    }

    public static void setUserEmail(String email) {
        Log.d(TAG, "User email set.");
    }

    public static void setUserName(String name) {
        Log.d(TAG, "User name set.");
    }
}
