/*
 * Stand-in for com.razorpay.RzpUpiSupportedAppsCallback of the Razorpay checkout SDK, a payment
 * service that is not rebuilt here. It receives the installed apps that take UPI payments.
 */
package com.razorpay;

import java.util.List;

public interface RzpUpiSupportedAppsCallback {

    void onReceiveUpiSupportedApps(List<ApplicationDetails> list);
}
