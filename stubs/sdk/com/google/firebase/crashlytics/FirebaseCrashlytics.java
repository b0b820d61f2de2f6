/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics). The real SDK sends
 * crash reports and logs to Google's servers, which no run or test here may reach. It keeps only
 * the members the app calls; recorded exceptions and log lines stay in memory, where a test can
 * read them, and go to android.util.Log.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<>());
    private final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean collectionEnabled = true;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        exceptions.add(throwable);
        // Exceptions are kept whatever the collection setting and are never sent, while the real
        // SDK uploads non-fatals only with collection on.
        Log.w(TAG, "Non-fatal recorded (collection " + (collectionEnabled ? "on" : "off") + ")", throwable);
    }

    public void log(String message) {
        logs.add(message);
        Log.i(TAG, message);
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /** The exceptions recorded in this process, oldest first. */
    public List<Throwable> getRecordedExceptions() {
        synchronized (exceptions) {
            return new ArrayList<>(exceptions);
        }
    }

    /** The log lines recorded in this process, oldest first. */
    public List<String> getLogs() {
        synchronized (logs) {
            return new ArrayList<>(logs);
        }
    }
}
