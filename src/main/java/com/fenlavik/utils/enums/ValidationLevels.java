package com.fenlavik.utils.enums;

/**
 * Gives each validation level its number, one to three, through getValidationLevel().
 */
public enum ValidationLevels {
    LEVEL_1(1),
    LEVEL_2(2),
    LEVEL_3(3);

    private int val;

    ValidationLevels(int val) {
        this.val = val;
    }

    public int getValidationLevel() {
        return val;
    }
}
