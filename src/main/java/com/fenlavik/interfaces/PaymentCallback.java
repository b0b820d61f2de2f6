/*
 * Callback through which the payment flow is told the chosen gateway; the implementer then opens
 * that gateway's payment.
 */
package com.fenlavik.interfaces;

/**
 * Told which payment gateway takes the payment, once the backend has chosen one.
 */
public interface PaymentCallback {

    /** The wallet gateway (non-seamless page) was chosen. */
    void syncUserProfile();

    void selectPayU();

    void selectRazorpay();
}
