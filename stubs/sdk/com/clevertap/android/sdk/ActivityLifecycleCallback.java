/*
 * Stand-in for the CleverTap SDK's lifecycle tracking (com.clevertap.android:clevertap-android-sdk).
 * The real SDK reports app launches and sessions to CleverTap's servers, which no run or test here
 * may reach. It keeps only the member the app calls: register() watches the activities, and the
 * first activity resumed in the process records CleverTap's "App Launched" event.
 */
package com.clevertap.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;

public final class ActivityLifecycleCallback {

    private static boolean registered = false;
    private static boolean launched = false;

    private ActivityLifecycleCallback() {
    }

    public static synchronized void register(Application application) {
        if (registered) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                synchronized (ActivityLifecycleCallback.class) {
                    if (launched) {
                        return;
                    }
                    launched = true;
                }
                CleverTapAPI.getDefaultInstance(activity.getApplicationContext()).pushEvent("App Launched", new HashMap<>());
            }

            // These callbacks do nothing, unlike the real SDK's, which pass created, resumed and
            // paused activities to CleverTapAPI for session tracking.
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
