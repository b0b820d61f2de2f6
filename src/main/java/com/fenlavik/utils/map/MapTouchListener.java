/*
 * Turns touches on the map's wrapper layout and the map's camera-idle events into four callbacks
 * for a subclass. The constructor registers this object with the fragment and sets the map's idle
 * listener, which replaces any idle listener set before. The touched flag is set on finger down
 * and cleared on up or cancel. It keeps a camera that stops under a resting finger from being
 * reported as settled.
 */
package com.fenlavik.utils.map;

import android.app.Activity;
import android.view.MotionEvent;

import com.google.android.gms.maps.GoogleMap;

/**
 * Reports touches on a TouchableMapFragment's map and when its camera comes to rest: touched /
 * released on finger down / up, unsettled while dragging, settled when the camera is idle.
 * Create it once the map is ready (the fragment's view must exist).
 */
public abstract class MapTouchListener implements TouchInterceptLayout.TouchListener {

    private final Activity activity;
    private boolean touched;

    public MapTouchListener(GoogleMap map, TouchableMapFragment mapFragment, Activity activity) {
        this.activity = activity;
        mapFragment.setTouchListener(this);
        map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // The isFinishing() check keeps onMapSettled from running while the activity is
                // closing.
                if (!touched && !MapTouchListener.this.activity.isFinishing()) {
                    onMapSettled();
                }
            }
        });
    }

    @Override
    public void onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = true;
                onMapTouched();
                break;
            case MotionEvent.ACTION_MOVE:
                onMapUnsettled();
                break;
            case MotionEvent.ACTION_UP:
            // Cancel counts as a release so that touched cannot stay true after the system takes
            // the gesture away, which would block every later settled call.
            case MotionEvent.ACTION_CANCEL:
                touched = false;
                onMapReleased();
                break;
            default:
                break;
        }
    }

    public abstract void onMapTouched();

    public abstract void onMapReleased();

    public abstract void onMapUnsettled();

    public abstract void onMapSettled();
}
