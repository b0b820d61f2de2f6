/*
 * Stand-in for LocationRequest (com.google.android.gms:play-services-location). The fused location
 * provider runs in Google Play services on a device, which is not here, so the location classes
 * the app uses are plain stand-ins. Keeps the requested interval, fastest interval and priority.
 */
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval = 3600000L;
    private long fastestInterval = 600000L;
    private int priority = 102;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /**
     * No check here, while the real class rejects a negative interval with
     * IllegalArgumentException.
     */
    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
