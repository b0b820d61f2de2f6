/*
 * Each constant stores the method string sent with an order. getValue and getMethodName are
 * identical, e.g. METHOD_NETBANKING gives "netbanking".
 */
package com.fenlavik.constants;

/** How a gateway payment is made; the value is the method name sent with the order. */
public enum PaymentMethod {
    METHOD_CARD("card"),
    METHOD_NETBANKING("netbanking"),
    METHOD_WALLET("wallet"),
    METHOD_PAYTM_NONSEAMLESS("paytm_nonseamless");

    private final String value;

    PaymentMethod(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getMethodName() {
        return value;
    }
}
