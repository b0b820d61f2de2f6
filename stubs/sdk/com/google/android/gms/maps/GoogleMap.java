/*
 * Stand-in for GoogleMap (com.google.android.gms:play-services-maps). The real map renders tiles
 * through Google Play services on a device, which is not here. This one keeps the camera position,
 * the settings and the listeners: moving the camera updates the position and then, as on a device
 * once the camera has stopped, calls the camera-idle listener on the main thread.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public static final int MAP_TYPE_NORMAL = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0.0, 0.0), 0f);
    private boolean myLocationEnabled;
    private OnCameraIdleListener onCameraIdleListener;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean buildingsEnabled;
    private boolean indoorEnabled;
    private boolean trafficEnabled;

    private final List<Marker> markers = new ArrayList<>();

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        // Unlike the real map, there is no main-thread check and no clamping of the zoom to the
        // map's minimum and maximum levels.
        cameraPosition = update.position != null ? update.position : new CameraPosition(update.target, cameraPosition.zoom);
        mainHandler.post(() -> {
            if (onCameraIdleListener != null) {
                onCameraIdleListener.onCameraIdle();
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only stored here, while the real map throws SecurityException without a location
        // permission and draws the my-location dot.
        myLocationEnabled = enabled;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        // Stored but never called here, as no taps occur; the real map calls it for taps that miss
        // every marker.
        onMapClickListener = listener;
    }

    /** No animation here: the camera moves at once, as with moveCamera. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Removes all markers. */
    public void clear() {
        markers.clear();
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public void setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }
}
