/*
 * Lets a caller choose the list divider by drawable resource id; the library parent measures and
 * draws it and rejects orientations other than 0 and 1.
 */
package com.fenlavik.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * A list divider drawn with the given drawable, between items laid out in the given orientation
 * (0 horizontal, 1 vertical).
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation, int drawableRes) {
        super(context, orientation);
        Drawable divider = ContextCompat.getDrawable(context, drawableRes);
        // A resource that cannot be loaded gives null, and the parent's divider taken from the
        // theme stays in place.
        if (divider != null) {
            setDrawable(divider);
        }
    }
}
