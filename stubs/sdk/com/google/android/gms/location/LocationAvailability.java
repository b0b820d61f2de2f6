/*
 * Stand-in for LocationAvailability (com.google.android.gms:play-services-location), which needs
 * Google Play services on a device (see LocationRequest). The app only waits for the task that
 * carries it.
 */
package com.google.android.gms.location;

public final class LocationAvailability {

    LocationAvailability() {
    }
}
