package com.fenlavik.utils.customTabs;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * TabUtils is a class containing static utility methods for tabs.
 */
public class TabUtils {
    private static final int WIDTH_INDEX = 0;
    private static final int HEIGHT_INDEX = 1;
    /**
     * @param context a context used to reach the window manager.
     * @return the display size represented by 2 ints, the first is the width, the second is the
     * height.
     */
    public static int[] getScreenSize(Context context) {
        // Both entries start at zero, so a size that no method fills in is returned as {0, 0}.
        final int[] screenSize = { 0, 0 };
        final Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final Point point = new Point();
        display.getSize(point);
        screenSize[WIDTH_INDEX] = point.x;
        screenSize[HEIGHT_INDEX] = point.y;

        // If either dimension is still zero, the display metrics are tried next.
        if (!isScreenSizeRetrieved(screenSize)) {
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            screenSize[WIDTH_INDEX] = displayMetrics.widthPixels;
            screenSize[HEIGHT_INDEX] = displayMetrics.heightPixels;
        }
        // This is the last fallback. Its result is returned even if it is still zero.
        if (!isScreenSizeRetrieved(screenSize)) {
            screenSize[WIDTH_INDEX] = display.getWidth();
            screenSize[HEIGHT_INDEX] = display.getHeight();
        }

        return screenSize;
    }

    /**
     * The size counts as found only when both width and height are non-zero. One zero dimension
     * sends the code to the next source.
     */
    private static boolean isScreenSizeRetrieved(int[] screenSize) {
        return screenSize[WIDTH_INDEX] != 0 && screenSize[HEIGHT_INDEX] != 0;
    }
}
