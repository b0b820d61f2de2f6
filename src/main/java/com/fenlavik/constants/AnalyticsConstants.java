/*
 * Each constant maps to a fixed analytics string that getValue returns, e.g. SCREENNAME_Login
 * gives "Login" and EVENT_LOGIN_SUCCESS gives "login_success".
 */
package com.fenlavik.constants;

/** Analytics event and screen names of the login screen. */
public enum AnalyticsConstants {
    EVENT_LOGIN_SUCCESS("login_success"),
    SCREENNAME_Login("Login");

    private final String value;

    AnalyticsConstants(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
