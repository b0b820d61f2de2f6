/*
 * Stand-in for com.razorpay.PaymentData of the Razorpay checkout SDK, a payment service that is not
 * rebuilt here. It carries the ids of one payment attempt; all are null for a payment that was
 * never made.
 */
package com.razorpay;

public class PaymentData {

    private String paymentId;
    private String orderId;
    private String signature;

    public PaymentData() {
    }

    PaymentData(String paymentId, String orderId, String signature) {
        this.paymentId = paymentId;
        this.orderId = orderId;
        this.signature = signature;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSignature() {
        return signature;
    }
}
