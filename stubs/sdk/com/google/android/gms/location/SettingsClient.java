/*
 * Stand-in for SettingsClient (com.google.android.gms:play-services-location), which asks Google
 * Play services on a device whether the location settings suit a request. No device settings need
 * changing here, so every check succeeds.
 */
package com.google.android.gms.location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {

    SettingsClient() {
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        return Tasks.forResult(new LocationSettingsResponse());
    }
}
