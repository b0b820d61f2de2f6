/*
 * Forwards getDeviceType to DeviceInfo, so both return the same constant.
 */
package com.fenlavik.analytics;

/** The sign-up screen's name for DeviceInfo. */
public class AnalyticsUtils {

    public static String getDeviceType() {
        return DeviceInfo.getDeviceType();
    }
}
