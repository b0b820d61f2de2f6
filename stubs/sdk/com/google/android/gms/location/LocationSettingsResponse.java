/*
 * Stand-in for LocationSettingsResponse (com.google.android.gms:play-services-location), which
 * needs Google Play services on a device (see LocationRequest). The answer of a settings check
 * that succeeded.
 */
package com.google.android.gms.location;

public final class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
