/*
 * Callback that LocationHelper calls with each fix, on the main thread.
 */
package com.fenlavik.listeners;

import android.location.Location;

/**
 * Told of each new device location (see com.fenlavik.location.LocationHelper).
 */
public interface LocationUpdateListener {
    void onLocationChanged(Location location);
}
