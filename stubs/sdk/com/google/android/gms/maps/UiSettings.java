/*
 * Stand-in for UiSettings (com.google.android.gms:play-services-maps), which needs Google Play
 * services on a device (see model.LatLng). Keeps the setting; no button is drawn.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
