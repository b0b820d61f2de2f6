/*
 * Stand-in for com.razorpay.Razorpay of the Razorpay checkout SDK (custom UI), a payment service
 * that is not rebuilt here: the real checkout talks to Razorpay's servers. Card checks run on the
 * device. A submitted payment is never made: the listener hears a payment error, unless a test
 * has called setTestPaymentResult, in which case it hears a success with the ids given there.
 */
package com.razorpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class Razorpay extends BaseRazorpay {

    /** The SDK's code for a payment that was not completed. */
    private static final int PAYMENT_CANCELED = 0;

    private static String testPaymentId;
    private static String testSignature;
    private static JSONObject lastOptions;

    private final Activity activity;
    private final String key;
    private WebView webView;

    public Razorpay(Activity activity, String key) {
        this.activity = activity;
        // Never sent anywhere here; the real checkout identifies the merchant to its servers with
        // this key.
        this.key = key;
    }

    /**
     * For tests: the next payments succeed with this payment id and signature (the order id is
     * the one submitted). A null paymentId makes payments fail again.
     */
    public static void setTestPaymentResult(String paymentId, String signature) {
        testPaymentId = paymentId;
        testSignature = signature;
    }

    /** For tests: the options of the last payment submitted, as the checkout received them. */
    public static JSONObject lastSubmittedOptions() {
        return lastOptions;
    }

    public void setWebView(WebView webView) {
        // Only stored: no checkout page is ever loaded into it, while the real SDK renders its
        // checkout in this WebView.
        this.webView = webView;
    }

    /** Reports the outcome on the main thread, after the caller has returned, as the SDK does. */
    public void submit(JSONObject options, PaymentResultWithDataListener listener) {
        lastOptions = options;
        final String paymentId = testPaymentId;
        final String signature = testSignature;
        final String orderId = options == null ? null : options.optString("order_id", null);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paymentId != null) {
                listener.onPaymentSuccess(paymentId, new PaymentData(paymentId, orderId, signature));
            } else {
                listener.onPaymentError(PAYMENT_CANCELED, errorResponse(), new PaymentData());
            }
        });
    }

    private static String errorResponse() {
        try {
            JSONObject error = new JSONObject()
                    .put("code", "BAD_REQUEST_ERROR")
                    .put("description", "Payment not completed: Razorpay checkout is not available in this build.")
                    .put("reason", "payment_cancelled");
            return new JSONObject().put("error", error).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** Nothing of the checkout is open in the WebView, so there is nothing to close. */
    public void onBackPressed() {
    }

    /** No UPI app or bank page is ever opened by this stand-in, so no result is awaited. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Logos come from Razorpay's servers, which are not used here: no logo, so views fall back to their placeholder. */
    public String getBankLogoUrl(String bankCode) {
        return null;
    }

    /**
     * Null here too, while the real SDK returns a URL for the wallet's logo.
     */
    public String getWalletLogoUrl(String walletName) {
        return null;
    }

    /**
     * Null, while the real SDK returns a URL for the wallet's square logo.
     */
    public String getWalletSqLogoUrl(String walletName) {
        return null;
    }

    /** The card network from the number's leading digits ("visa", "mastercard", "maestro", ...). */
    public String getCardNetwork(String cardNumber) {
        String digits = cardNumber == null ? "" : cardNumber.replaceAll("\\D", "");
        if (digits.startsWith("4")) {
            return "visa";
        }
        int two = prefix(digits, 2);
        int three = prefix(digits, 3);
        int four = prefix(digits, 4);
        if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) {
            return "mastercard";
        }
        if (two == 34 || two == 37) {
            return "amex";
        }
        if (two == 36 || two == 38 || (three >= 300 && three <= 305)) {
            return "diners";
        }
        if (two == 60 || two == 65 || two == 81 || two == 82 || three == 508) {
            return "rupay";
        }
        if (two == 50 || (two >= 56 && two <= 69)) {
            return "maestro";
        }
        return "unknown";
    }

    /** Length 12 to 19 digits and a valid Luhn check digit. */
    public boolean isValidCardNumber(String cardNumber) {
        if (cardNumber == null || !cardNumber.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        for (int i = cardNumber.length() - 1; i >= 0; i--) {
            int digit = cardNumber.charAt(i) - '0';
            if (doubleIt) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    private static int prefix(String digits, int length) {
        return digits.length() >= length ? Integer.parseInt(digits.substring(0, length)) : -1;
    }
}
