/*
 * getValue returns the fixed code, 1 to 3 in declaration order, e.g. BackToSource gives 3.
 */
package com.fenlavik.constants;

/** Where a refund goes, as a booking's refundMode holds it. */
public enum RefundMode {
    Paytm(1),
    BackToBankAccount(2),
    BackToSource(3);

    private final int value;

    RefundMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
