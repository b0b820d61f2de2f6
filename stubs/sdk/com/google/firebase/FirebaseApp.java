/*
 * Stand-in for FirebaseApp (com.google.firebase:firebase-common). The real Firebase SDKs are not
 * used here, since they reach Google's servers; the app initialises Firebase once from
 * MyApplication, and the other Firebase stand-ins take the application context from here. Only the
 * members the app and those stand-ins call are kept.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * No Firebase options are needed here; the real method reads them from resources and returns
     * null when they are absent.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(context.getApplicationContext());
        }
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
