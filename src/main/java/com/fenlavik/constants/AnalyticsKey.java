/*
 * getValue returns each constant's stored string, not its identifier, e.g. EVENT_SIGNUP_SUCCESS
 * gives "signup_success".
 */
package com.fenlavik.constants;

/** Analytics event and screen names of the sign-up screen. */
public enum AnalyticsKey {
    EVENT_SIGNUP_SUCCESS("signup_success"),
    SCREENNAME_Signup("Signup");

    private final String value;

    AnalyticsKey(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
