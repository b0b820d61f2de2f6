/*
 * Stand-in for FusedLocationProviderClient (com.google.android.gms:play-services-location). The
 * fused provider runs in Google Play services on a device, which is not here: the last location is
 * unknown (null), and requested updates stay registered until removed but no fix ever arrives.
 */
package com.google.android.gms.location;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FusedLocationProviderClient {

    private final List<LocationCallback> callbacks = new ArrayList<>();

    FusedLocationProviderClient() {
    }

    public Task<Location> getLastLocation() {
        return Tasks.forResult(null);
    }

    public Task<LocationAvailability> getLocationAvailability() {
        return Tasks.forResult(new LocationAvailability());
    }

    /**
     * The request and looper are ignored here, while the real client delivers fixes at the
     * request's intervals on that looper's thread.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        synchronized (callbacks) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
        return Tasks.forResult(null);
    }
}
