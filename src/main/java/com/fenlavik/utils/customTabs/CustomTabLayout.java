/*
 * Subclasses TabLayout without changing its behaviour, so layouts can declare the tab strip by
 * this class name.
 */
package com.fenlavik.utils.customTabs;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The tab strip of the bookings screen. It is declared in layouts, so it is built through the
 * inflater's (Context, AttributeSet) constructor; everything else is the Material TabLayout.
 */
public class CustomTabLayout extends TabLayout {
    public CustomTabLayout(Context context, AttributeSet attrs) {
        // Passing attrs on keeps the tab attributes set in XML working.
        super(context, attrs);
    }
}
