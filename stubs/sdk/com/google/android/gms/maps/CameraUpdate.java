/*
 * Stand-in for CameraUpdate (com.google.android.gms:play-services-maps), which needs Google Play
 * services on a device (see model.LatLng). Holds the camera position that GoogleMap.moveCamera
 * moves to.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final CameraPosition position;

    /** Set instead of position by an update that moves the centre and keeps the zoom. */
    final LatLng target;

    CameraUpdate(CameraPosition position) {
        this.position = position;
        this.target = null;
    }

    CameraUpdate(LatLng target) {
        this.position = null;
        this.target = target;
    }
}
