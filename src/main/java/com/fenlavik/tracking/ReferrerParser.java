/*
 * Passes the referrer text unchanged to AnalyticsUtil.paramJson and returns its result, adding no
 * logic of its own.
 */
package com.fenlavik.tracking;

import com.fenlavik.analytics.AnalyticsUtil;

/** Turns an install referrer ("key=value&key=value") into JSON text, as today's AnalyticsUtil does. */
public class ReferrerParser {

    public static String toJson(String referrer) {
        return AnalyticsUtil.paramJson(referrer);
    }
}
