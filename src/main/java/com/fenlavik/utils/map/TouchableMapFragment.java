/*
 * Wraps the map fragment's view in a TouchInterceptLayout so a touch listener can be attached
 * around the map, while getView still returns the inner map view. onCreateView must run before
 * setTouchListener, because that is where touchLayout is created.
 */
package com.fenlavik.utils.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

public class TouchableMapFragment extends SupportMapFragment {

    private View mapView;
    private TouchInterceptLayout touchLayout;

    public void setTouchListener(TouchInterceptLayout.TouchListener listener) {
        touchLayout.setTouchListener(listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        mapView = super.onCreateView(inflater, group, bundle);
        touchLayout = new TouchInterceptLayout(getActivity());
        touchLayout.addView(mapView);
        return touchLayout;
    }

    @Override
    public View getView() {
        return mapView;
    }
}
