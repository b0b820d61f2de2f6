/*
 * Stand-in for LocationServices (com.google.android.gms:play-services-location), which needs
 * Google Play services on a device (see FusedLocationProviderClient and SettingsClient).
 */
package com.google.android.gms.location;

import android.app.Activity;

public final class LocationServices {

    private LocationServices() {
    }

    /**
     * The activity is ignored here; the real client is tied to it.
     */
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient();
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient();
    }
}
