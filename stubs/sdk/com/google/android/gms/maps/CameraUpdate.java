/*
 * Stand-in for CameraUpdate (com.google.android.gms:play-services-maps), which needs Google Play
 * services on a device (see model.LatLng). Holds the camera position that GoogleMap.moveCamera
 * moves to.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
