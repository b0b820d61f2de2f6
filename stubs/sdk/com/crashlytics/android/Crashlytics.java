/*
 * Stand-in for the older crash reporting SDK (com.crashlytics.sdk.android:crashlytics), which no
 * registry here serves. It keeps only the members the app calls: the user's identifier, email and
 * name are held in memory and logged; nothing is sent anywhere.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";
    private static final Crashlytics instance = new Crashlytics();

    private static String userIdentifier;
    private static String userEmail;
    private static String userName;

    private Crashlytics() {
    }

    public static Crashlytics getInstance() {
        return instance;
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
        Log.d(TAG, "User identifier set.");
    }

    public static void setUserEmail(String email) {
        userEmail = email;
        Log.d(TAG, "User email set.");
    }

    public static void setUserName(String name) {
        userName = name;
        Log.d(TAG, "User name set.");
    }
}
