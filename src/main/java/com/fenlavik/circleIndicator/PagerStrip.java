/*
 * A plain LinearLayout subclass with no behaviour of its own. Its two constructors let it be built
 * in code or inflated from XML with attributes.
 */
package com.fenlavik.circleIndicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Strip under the car image pager (layout id "indicator").
 */
public class PagerStrip extends LinearLayout {

    public PagerStrip(Context context) {
        super(context);
    }

    public PagerStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
