/*
 * Stand-in for Places (com.google.android.libraries.places:places), which the registry does not
 * serve and which talks to Google's Places servers. The app's own place search and geocoding go
 * through its Places service in RestClient; the SDK is used only for the map screen's
 * autocomplete (see widget.Autocomplete). Keeps the API key it is initialised with.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }
}
