/*
 * Static configuration holder. The environment is a stored enum that starts as STAGING, the server
 * address is read from and written to Config.BASE_URL, and both Google key getters return
 * CommonData's Places key.
 */
package com.fenlavik.config;

import com.fenlavik.utils.CommonData;
import com.fenlavik.utils.Config;

/**
 * The older version's settings. The server is the app's one setting, Config.BASE_URL; the
 * environment only records which one was chosen. The Google key is the app's Places key.
 */
public class AppConfig {

    public enum Environment { LIVE, STAGING, DEPLOYEMENT, TEST }

    private static Environment environment = Environment.STAGING;

    public static void setEnvironment(Environment chosen) {
        environment = chosen;
    }

    public static Environment getEnvironment() {
        return environment;
    }

    public static void setBaseUrl(String baseUrl) {
        // Stores the address ending in exactly one slash, so "base" and "base/" both store
        // "base/". A null baseUrl throws NullPointerException.
        Config.BASE_URL = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    /** The server address without its trailing "/", for callers that append "/api/...". */
    public static String getBaseUrl() {
        String url = Config.BASE_URL;
        // Removes a single trailing slash, so a stored "a/" reads as "a". A value without one is
        // returned unchanged.
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** The Google key the map and geocoding calls use: the app's one Google key. */
    public static String getMapsApiKey() {
        return getGoogleApiKey();
    }

    public static String getGoogleApiKey() {
        return CommonData.getGPlaceKey();
    }
}
