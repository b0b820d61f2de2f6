/*
 * Event object that carries whether an internet connection is present.
 */
package com.fenlavik.models;

public class NetworkStateChanged {

    private Boolean mIsInternetConnected;

    /**
     * Boxes the primitive into the field, so it is never null.
     */
    public NetworkStateChanged(boolean isInternetConnected) {

        mIsInternetConnected = isInternetConnected;
    }

    public boolean isInternetConnected() {

        return mIsInternetConnected;
    }
}
