/*
 * Stand-in for Marker (com.google.android.gms:play-services-maps). The Maps SDK draws its map
 * through Google Play services on a device, which is not here. A marker the map holds, with its
 * position and title.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
