/*
 * Pairs each flow constant with a fixed integer from zero to four, so getValue() matches
 * ordinal().
 */
package com.fenlavik.utils.enums;

public enum FlowEnum {
    Creation(0),
    Modification(1),
    NewModify(2),
    Extend(3),
    PartialPayment(4);



    private final int value;

    FlowEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
