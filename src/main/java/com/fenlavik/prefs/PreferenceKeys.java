/*
 * Gives the string keys of entries in the app's preference file as constants, for use with
 * PrefsManager's get and put calls. Some names are aliases that hold the very same string, so code
 * using either name reads and writes one entry.
 */
package com.fenlavik.prefs;

/**
 * Keys of the older version's entries in the app's preference file (PrefsManager). Where today's
 * PreferenceManager keeps the same thing, the key is the same, so both read one value.
 */
public final class PreferenceKeys {

    /**
     * Private constructor: the class only holds constants and is never instantiated.
     */
    private PreferenceKeys() {
    }

    /** The push token, as PreferenceManager.saveDeviceToken stores it. */
    public static final String DEVICE_TOKEN = "device_token";
    /**
     * Alias of DEVICE_TOKEN, so code using either name reaches the one stored token.
     */
    public static final String FCM_TOKEN = DEVICE_TOKEN;
    /** City pricing plan, as PreferenceManager.saveCityPricingData stores it. */
    public static final String CITY_PRICING_PLAN = "cityPricingPlan";

    /** A push that arrived while no screen could show it, kept until the next screen opens. */
    public static final String PUSH_INFO = "push_info";
    /**
     * Same string as PUSH_INFO, so both names refer to one entry.
     */
    public static final String pushInfoKey = PUSH_INFO;
    /** Set once the optional-update dialog has been shown. */
    public static final String updateShownKey = "update_dialog_shown";
    public static final String APP_OPEN = "app_open";
    public static final String PLP_CONFIG = "plp_config";
    public static final String GOLD_CONFIG = "gold_config";
    public static final String CITY_SURGE_DATA = "city_surge_data";
    /**
     * Three distinct keys, one per numbered slot; they differ only in the last digit.
     */
    public static final String ACTIVATION_SEARCH_CITY_1 = "activation_search_city_1";
    public static final String ACTIVATION_SEARCH_CITY_2 = "activation_search_city_2";
    public static final String ACTIVATION_SEARCH_CITY_3 = "activation_search_city_3";
}
