/*
 * Holds two payment gateway modes with their integer codes.
 */
package com.fenlavik.utils.enums;

public enum PaymentModeActivated {
    MODE_PAYU(2), MODE_RAZORPAY(3);

    private final int mode;

    PaymentModeActivated(int mode) {
        this.mode = mode;
    }

    public int getPaymentModeValue() {
        return mode;
    }

    /**
     * Prints the code as text, so MODE_RAZORPAY shows as "3".
     */
    @Override
    public String toString() {
        return Integer.toString(mode);
    }
}
