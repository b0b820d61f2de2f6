/*
 * Replaces a view's click listener with a wrapper that forwards a click only when
 * GUARD_INTERVAL_MS or more have passed since the last forwarded one. The current listener is read
 * through View's hidden getListenerInfo and its mOnClickListener field; if that lookup fails or
 * finds no listener, the view keeps what it had.
 */
package com.fenlavik.utils;

import android.os.SystemClock;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stops double taps: guard(view) wraps the click listener already set on the view, so a second
 * click within GUARD_INTERVAL_MS of the last accepted one is dropped. Call it after
 * setOnClickListener. View has no public getter for its listener, so it is read by reflection.
 */
public class ClickGuardUtil {

    private static final long GUARD_INTERVAL_MS = 1000;

    public static void guard(View view) {
        final View.OnClickListener listener = getOnClickListener(view);
        if (listener == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            // Each wrapper has its own timer, so each guarded view is timed alone; 0 means nothing
            // has been forwarded yet.
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                // elapsedRealtime counts from boot and ignores wall-clock changes. Example: clicks
                // at 5000 and 5600 ms drop the second, and a click at 6000 ms passes, since 1000
                // is not below 1000.
                if (lastClickTime != 0 && now - lastClickTime < GUARD_INTERVAL_MS) {
                    return;
                }
                lastClickTime = now;
                listener.onClick(v);
            }
        });
    }

    private static View.OnClickListener getOnClickListener(View view) {
        try {
            Method getListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
            getListenerInfo.setAccessible(true);
            Object listenerInfo = getListenerInfo.invoke(view);
            Field onClickListener = listenerInfo.getClass().getDeclaredField("mOnClickListener");
            onClickListener.setAccessible(true);
            return (View.OnClickListener) onClickListener.get(listenerInfo);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
