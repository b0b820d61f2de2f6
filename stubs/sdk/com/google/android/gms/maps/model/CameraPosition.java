/*
 * Stand-in for CameraPosition (com.google.android.gms:play-services-maps), which needs Google Play
 * services on a device (see LatLng). The point the camera looks at and its zoom level.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;

    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
