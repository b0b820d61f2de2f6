/*
 * Stand-in for LatLng (com.google.android.gms:play-services-maps). The Maps SDK draws its map
 * through Google Play services on a device, which is not here, so the map classes the app uses are
 * plain stand-ins. A point in degrees: latitude clamped to [-90, 90], longitude wrapped into
 * [-180, 180), as the real class does.
 */
package com.google.android.gms.maps.model;

/**
 * No equals or hashCode here, so equal coordinates compare unequal, unlike the real class.
 */
public final class LatLng {

    public final double latitude;

    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
        this.longitude = -180.0 <= longitude && longitude < 180.0
                ? longitude
                : ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
