/*
 * Two int gateway codes, 1 and 2 in declaration order. getValue, getMode and getModeValue all
 * return the same number for a constant.
 */
package com.fenlavik.constants;

/** The payment gateway code the server sends and expects in "paymentMode". */
public enum PaymentMode {
    MODE_PAYTM(1),
    MODE_RAZORPAY(2);

    private final int value;

    PaymentMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getMode() {
        return value;
    }

    public int getModeValue() {
        return value;
    }
}
