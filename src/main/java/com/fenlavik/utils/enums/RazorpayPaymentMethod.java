/*
 * Lists Razorpay payment method identifiers, each constant carrying the lowercase string used as
 * its text.
 */
package com.fenlavik.utils.enums;

public enum RazorpayPaymentMethod {
    METHOD_NETBANKING("netbanking"),
    METHOD_CARD("card"),
    METHOD_WALLET("wallet"),
    METHOD_UPI("upi"),
    METHOD_GPAY("gpay"),
    METHOD_PHONEPE("phonepe"),
    METHOD_MOBIKWIK("mobikwik"),
    METHOD_EPAY("epay"),
    METHOD_AMAZONPAY("amazonpay"),
    METHOD_UPI_COLLECT("upi_collect"),
    METHOD_PAYTM_NONSEAMLESS("paytm_nonseamless"),
    METHOD_PAYTM_WALLET("paytm_wallet");


    private final String text;

    RazorpayPaymentMethod(final String text) {
        this.text = text;
    }

    public String getName() {
        return text;
    }

    /**
     * Matches getName(), so METHOD_UPI_COLLECT prints as "upi_collect" and string concatenation
     * yields the identifier rather than the constant name.
     */
    @Override
    public String toString() {
        return text;
    }
}
