/*
 * Passes every touch event to the listener before normal dispatch and returns the children's
 * result unchanged, so the listener observes touches but never consumes or blocks them.
 */
package com.fenlavik.utils.map;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Wraps the map's view and tells a listener of each touch on it before the map handles it.
 */
public class TouchInterceptLayout extends FrameLayout {

    public interface TouchListener {
        void onTouch(MotionEvent event);
    }

    private TouchListener listener;

    public TouchInterceptLayout(Context context) {
        super(context);
    }

    public void setTouchListener(TouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With no listener set, events pass straight through.
        if (listener != null) {
            listener.onTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
