/*
 * Stand-in for Facebook app events' constants (com.facebook.android:facebook-core). The real SDK
 * sends app events to Facebook's servers, which no run or test here may reach. It keeps only the
 * constants the app uses, with the real SDK's values.
 */
package com.facebook.appevents;

public final class AppEventsConstants {

    public static final String EVENT_PARAM_VALUE_TO_SUM = "_valueToSum";
    public static final String EVENT_PARAM_CONTENT_TYPE = "fb_content_type";
    public static final String EVENT_PARAM_CONTENT_ID = "fb_content_id";
    public static final String EVENT_PARAM_CURRENCY = "fb_currency";

    private AppEventsConstants() {
    }
}
