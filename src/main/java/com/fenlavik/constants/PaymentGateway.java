/*
 * Maps each gateway constant to the lowercase gateway name stored with it. getValue and
 * getGatewayValue return the same string.
 */
package com.fenlavik.constants;

/** The payment gateway chosen on a summary screen, by name. */
public enum PaymentGateway {
    MODE_PAYTM("paytm"),
    MODE_PAYU("payu"),
    MODE_RAZORPAY("razorpay");

    private final String value;

    PaymentGateway(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getGatewayValue() {
        return value;
    }
}
