/*
 * Three levels whose numbers are copied from ValidationLevels.getValidationLevel when the enum
 * initialises, so LEVEL_n here always returns the same int as ValidationLevels.LEVEL_n.
 */
package com.fenlavik.constants;

import com.fenlavik.utils.enums.ValidationLevels;

/** Profile validation levels, with the numbers of today's ValidationLevels. */
public enum ValidationLevel {
    LEVEL_1(ValidationLevels.LEVEL_1.getValidationLevel()),
    LEVEL_2(ValidationLevels.LEVEL_2.getValidationLevel()),
    LEVEL_3(ValidationLevels.LEVEL_3.getValidationLevel());

    private final int value;

    ValidationLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
