/*
 * Holds one fixed device-type string. getDeviceType and getType are interchangeable and always
 * return "android".
 */
package com.fenlavik.analytics;

/** The device type analytics events carry, as today's install-referrer payload sends it. */
public class DeviceInfo {

    private static final String DEVICE_TYPE = "android";

    public static String getDeviceType() {
        return DEVICE_TYPE;
    }

    public static String getType() {
        return DEVICE_TYPE;
    }
}
