/*
 * Stand-in for com.razorpay.PaymentResultWithDataListener of the Razorpay checkout SDK, a payment
 * service that is not rebuilt here. The checkout reports its outcome through it.
 */
package com.razorpay;

public interface PaymentResultWithDataListener {

    void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData);

    void onPaymentError(int code, String response, PaymentData paymentData);
}
