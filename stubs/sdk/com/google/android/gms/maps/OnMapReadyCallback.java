/*
 * Stand-in for OnMapReadyCallback (com.google.android.gms:play-services-maps), which needs Google
 * Play services on a device (see model.LatLng).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
