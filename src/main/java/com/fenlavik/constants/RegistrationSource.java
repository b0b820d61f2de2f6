/*
 * Each constant takes its code from RegisteredBy's constant of the same name when the enum
 * initialises, so the two enums always agree on a source's number.
 */
package com.fenlavik.constants;

import com.fenlavik.utils.enums.RegisteredBy;

/** How an account was registered, with the codes of today's RegisteredBy. */
public enum RegistrationSource {
    EMAIL(RegisteredBy.EMAIL.getValue()),
    FACEBOOK(RegisteredBy.FACEBOOK.getValue()),
    GOOGLE(RegisteredBy.GOOGLE.getValue());

    private final int value;

    RegistrationSource(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
