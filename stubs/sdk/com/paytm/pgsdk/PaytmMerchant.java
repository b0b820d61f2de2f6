/*
 * Stand-in for com.paytm.pgsdk.PaytmMerchant of the Paytm payment gateway SDK, a payment service
 * that is not rebuilt here. It names the merchant's checksum generation and verification URLs.
 */
package com.paytm.pgsdk;

public class PaytmMerchant {

    private final String checksumGenerationURL;
    private final String checksumVerificationURL;

    public PaytmMerchant(String checksumGenerationURL, String checksumVerificationURL) {
        this.checksumGenerationURL = checksumGenerationURL;
        this.checksumVerificationURL = checksumVerificationURL;
    }
}
