/*
 * Stand-in for LocationResult (com.google.android.gms:play-services-location), which needs Google
 * Play services on a device (see LocationRequest). The fixes of one location update, oldest first.
 */
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public final class LocationResult {

    private final List<Location> locations;

    /**
     * Nothing can build one here; the real class offers a public static create(List).
     */
    private LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }
}
