/*
 * Stand-in for com.paytm.pgsdk.PaytmPGService of the Paytm payment gateway SDK, a payment service
 * that is not rebuilt here: the real one opens Paytm's pages. No money moves: a started
 * transaction is reported cancelled on the main thread, unless a test has called
 * setTestTransactionResponse, whose bundle is then reported as the transaction's response.
 */
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {

    private static Bundle testResponse;

    private final boolean staging;
    private PaytmOrder order;

    private PaytmPGService(boolean staging) {
        // Kept but never read; the real service picks its staging or production servers by it.
        this.staging = staging;
    }

    public static PaytmPGService getStagingService() {
        return new PaytmPGService(true);
    }

    public static PaytmPGService getProductionService() {
        return new PaytmPGService(false);
    }

    /** For tests: later transactions answer with this response; null makes them cancelled again. */
    public static void setTestTransactionResponse(Bundle response) {
        testResponse = response;
    }

    /** clientCertificate is the SDK's PaytmClientCertificate; the app passes none. */
    public void initialize(PaytmOrder order, Object clientCertificate) {
        this.order = order;
    }

    /**
     * context, hideHeader and sendAllChecksumResponseParamsToPG are ignored here; the real service
     * opens its payment page with them.
     */
    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
            PaytmPaymentTransactionCallback callback) {
        final Bundle response = testResponse;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (order == null) {
                callback.someUIErrorOccurred("Transaction started before initialize");
            } else if (response != null) {
                callback.onTransactionResponse(new Bundle(response));
            } else {
                callback.onTransactionCancel("Paytm is not available in this build.", new Bundle());
            }
        });
    }
}
