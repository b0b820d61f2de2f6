/*
 * Stand-in for the Facebook SDK's entry point (com.facebook.android:facebook-core), as the app
 * calls it before activating app events. The real SDK reaches Facebook's servers, which no run or
 * test here may do. It keeps only the members the app calls: initialising keeps the application
 * context and marks the SDK as initialised.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }

    /**
     * No application ID is read or checked here, as the real SDK does.
     */
    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
