/*
 * Holds a Context and answers whether the device has a connected active network, using
 * ConnectivityManager. The system is asked afresh on every call; nothing is cached.
 */
package com.fenlavik.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Asks the system whether a network connection is up: InternetConnectionStatus.with(ctx).isOnline().
 */
public class InternetConnectionStatus {

    private final Context context;

    private InternetConnectionStatus(Context context) {
        this.context = context;
    }

    public static InternetConnectionStatus with(Context context) {
        return new InternetConnectionStatus(context);
    }

    public boolean isOnline() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the connectivity service, the device is reported offline.
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
