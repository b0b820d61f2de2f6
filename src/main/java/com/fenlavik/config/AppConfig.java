package com.fenlavik.config;

import com.fenlavik.utils.CommonData;

/**
 * The older version's settings. The Google key is the app's Places key.
 */
public class AppConfig {

    public static String getGoogleApiKey() {
        return CommonData.getGPlaceKey();
    }
}
