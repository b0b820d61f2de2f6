package com.fenlavik.modules.payment.interfaces;

import com.fenlavik.modules.payment.model.CardPayDetail;

/**
 * Callback interface to handle PG selection
 */
public interface IPGTypeClickCallback {

    /**
     * Notifies paytm wallet is selected
     */
    void onPaytmWallet(boolean fromListState);

    /**
     * Notifies epay option is selected
     */
    void onPaymentViaEpay();

    /**
     * Notifies Amazon pay option is selected
     */
    void onAmazonPay(boolean fromListState);

    /**
     * Receives the entered card details in a CardPayDetail.
     */
    void onPaymentViaCard(CardPayDetail paymentMethodData);

    /**
     * Gives the UPI app package name and the VPA chosen for the Razorpay UPI flow.
     */
    void onPaymentViaRzpUpi(String packageName, String vpa);

    /**
     * Notifies Razorpay Wallet is selected
     */
    void onPaymentViaRzpWallet(String wallet);

    /**
     * Passes the bank code of the chosen Razorpay net-banking option.
     */
    void onPaymentViaRzpNetBanking(String bankCode);

    void onPaymentViaPhonePe();

    void onPaymentViaGooglePay();
}
