/*
 * Pairs each sign-up method with an integer code from 1 to 4, read through getType().
 */
package com.fenlavik.utils.enums;

/**
 * How a customer signed up; getType() is compared with the user's registeredBy. EMAIL, FACEBOOK
 * and GOOGLE keep the codes of RegisteredBy.
 */
public enum LoginType {
    EMAIL(1),
    FACEBOOK(2),
    GOOGLE(3),
    APPLE(4);

    private final int type;

    LoginType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
