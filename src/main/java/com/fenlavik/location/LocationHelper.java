/*
 * Wraps the fused location provider in static state shared by all callers: the client, one
 * listener and the latest fix. startUpdates first feeds the provider's last known location, if
 * there is one, and then requests repeating updates. Both paths go through onNewLocation, which
 * stores the fix and tells the listener. stopUpdates removes the updates and drops the listener,
 * but the stored fix stays readable afterwards.
 */
package com.fenlavik.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.fenlavik.listeners.LocationUpdateListener;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Device location for the older screens, through the fused location provider (as today's map
 * screens do). Keeps the latest fix and tells the listener of each new one.
 */
public final class LocationHelper {

    /**
     * Updates are requested every 10 s at high accuracy, but may arrive as often as every 5 s when
     * fixes are available sooner.
     */
    private static final long UPDATE_INTERVAL_MS = 10000;
    private static final long FASTEST_INTERVAL_MS = 5000;

    private static Location currentLocation;
    private static LocationUpdateListener listener;
    private static FusedLocationProviderClient client;

    /**
     * There is a single static callback, so removeLocationUpdates in stopUpdates matches the one
     * that was registered.
     */
    private static final LocationCallback CALLBACK = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            // Results with no last location are skipped, so the stored fix is only ever replaced
            // by a real one.
            if (result != null && result.getLastLocation() != null) {
                onNewLocation(result.getLastLocation());
            }
        }
    };

    private LocationHelper() {
    }

    private static void onNewLocation(Location location) {
        // The fix is stored before the listener runs, so a listener that calls getCurrentLocation
        // sees this same fix.
        currentLocation = location;
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    public static void setListener(LocationUpdateListener locationListener) {
        listener = locationListener;
    }

    /** Starts updates; needs the location permission (without it nothing starts). */
    public static void startUpdates(Activity activity) {
        try {
            client = LocationServices.getFusedLocationProviderClient(activity);
            client.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        onNewLocation(location);
                    }
                }
            });
            LocationRequest request = LocationRequest.create()
                    .setInterval(UPDATE_INTERVAL_MS)
                    .setFastestInterval(FASTEST_INTERVAL_MS)
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // Callbacks run on the main looper, so listeners are called on the main thread.
            client.requestLocationUpdates(request, CALLBACK, Looper.getMainLooper());
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public static void startLocationUpdates(Activity activity) {
        startUpdates(activity);
    }

    public static void stopUpdates(Activity activity) {
        if (client != null) {
            client.removeLocationUpdates(CALLBACK);
        }
        // Because the listener is dropped here, a later startUpdates needs setListener again
        // before fixes reach anyone.
        listener = null;
    }

    public static void stopLocationUpdates(Activity activity) {
        stopUpdates(activity);
    }

    /** The latest fix, or null when none has arrived yet. */
    public static Location getCurrentLocation(Context context) {
        return currentLocation;
    }

    /** The latest fix as a LatLng, or null when none has arrived yet. */
    public static LatLng getCurrentLatLng(Context context) {
        Location location = getCurrentLocation(context);
        return location != null ? new LatLng(location.getLatitude(), location.getLongitude()) : null;
    }

    /**
     * Returns the cached latest fix, not a fresh query to the provider.
     */
    public static LatLng getLastLocation(Context context) {
        return getCurrentLatLng(context);
    }
}
