/*
 * Stand-in for LocationCallback (com.google.android.gms:play-services-location), which needs Google
 * Play services on a device (see LocationRequest).
 */
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
