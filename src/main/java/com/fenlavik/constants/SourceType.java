/*
 * Each constant pairs an int code with a string spelled like its identifier: Home is 0 and "Home",
 * and ParentPricing is 1 and "ParentPricing".
 */
package com.fenlavik.constants;

/** Which screen sent the user to sign-in or sign-up, so it can return there afterwards. */
public enum SourceType {
    Home(0, "Home"),
    ParentPricing(1, "ParentPricing");

    private final int value;
    private final String name;

    SourceType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
