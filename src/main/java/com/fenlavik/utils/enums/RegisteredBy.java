/*
 * Associates each registration source with an integer code returned by getValue().
 */
package com.fenlavik.utils.enums;

public enum RegisteredBy {
    EMAIL(1),
    GOOGLE(3),
    FACEBOOK(2),
    ADMIN(2);
    private int value;
    RegisteredBy(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }
}
