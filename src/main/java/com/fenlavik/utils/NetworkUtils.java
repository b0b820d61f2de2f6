/*
 * Delegates the connectivity check to InternetConnectionStatus, building a new checker from the
 * stored context on every call.
 */
package com.fenlavik.utils;

import android.content.Context;

/**
 * The older version's connectivity check: the app's InternetConnectionStatus under the old names.
 */
public class NetworkUtils {

    private final Context context;

    private NetworkUtils(Context context) {
        this.context = context;
    }

    /**
     * Returns a new object on each call; nothing is shared between instances.
     */
    public static NetworkUtils getInstance(Context context) {
        return new NetworkUtils(context);
    }

    public boolean isConnected() {
        return InternetConnectionStatus.with(context).isOnline();
    }
}
