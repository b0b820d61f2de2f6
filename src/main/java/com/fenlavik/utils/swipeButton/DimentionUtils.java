/*
 * Converts pixels to sp by dividing by scaledDensity, e.g. 30px at 2.0 gives 15.
 */
package com.fenlavik.utils.swipeButton;

import android.content.Context;

public class DimentionUtils {
    private DimentionUtils() {
    }

    static float converPixelsToSp(float px, Context ctx) {
        return px / ctx.getResources().getDisplayMetrics().scaledDensity;
    }
}
