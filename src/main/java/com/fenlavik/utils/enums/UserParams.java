package com.fenlavik.utils.enums;

/**
 * Numbers each user profile field from one to five in declaration order.
 */
public enum UserParams {
    EMAIL(1),
    NAME(2),
    PHONE_NUMBER(3),
    DOB(4),
    DL(5);
    private int value;
    UserParams(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }
}
