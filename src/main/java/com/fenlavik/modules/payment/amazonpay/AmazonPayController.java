/*
 * Builds Amazon Pay SDK requests: each static helper wraps a Context and one fixed merchant id
 * string in an APayRequestContext, then passes it with the caller's public key id to
 * AmazonPayManager. getAuthorizationIntent and getChargeIntent return an Intent for the caller to
 * launch. authorize and charge call the SDK directly, handing it the two PendingIntents and a
 * Custom Tabs intent with a black toolbar.
 */
package com.fenlavik.modules.payment.amazonpay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.browser.customtabs.CustomTabsIntent;

import com.amazon.apay.hardened.external.AmazonPayManager;
import com.amazon.apay.hardened.external.model.APayRequestContext;

public class AmazonPayController {
    /**
     * Four distinct codes, 1003 to 1006; keeping them distinct lets a returned request code stand
     * for exactly one step.
     */
    public static final int REQUEST_CODE_AMAZON_PAY_AUTH = 1003;
    public static final int REQUEST_CODE_AMAZON_CHARGE = 1004;
    public static final int REQUEST_CODE_AMAZON_CANCEL = 1005;
    public static final int REQUEST_CODE_AMAZON_FAILURE = 1006;


    private Activity mActivity;

    private AmazonPayController(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Creates a new controller on each call; nothing is cached, so two calls give two separate
     * objects.
     */
    public static AmazonPayController getInstance(Activity activity) {
        return new AmazonPayController(activity);
    }

    // The merchantId argument is ignored; the configured merchant id is always used.
    public static Intent getAuthorizationIntent(Context context, String merchantId, String publicKeyId) {
        return AmazonPayManager.getAuthorizationIntent(
                APayRequestContext.create(context, "YOUR_AMAZON_PAY_MERCHANT_ID"),
                publicKeyId);
    }

    /**
     * Builds a new Custom Tabs intent on each call and gives the SDK both PendingIntents along
     * with the same fixed merchant id string.
     */
    public static void authorize(Context context, String merchantId, PendingIntent pendingIntent, PendingIntent successIntent, String publicKeyId) {
        AmazonPayManager.authorize(
                APayRequestContext.create(context, "YOUR_AMAZON_PAY_MERCHANT_ID", pendingIntent, successIntent,
                        new CustomTabsIntent.Builder()
                                .setToolbarColor(Color.BLACK)
                                .build()),
                publicKeyId);
    }

    /**
     * Any exception is printed and swallowed, so a null result means failure and the caller must
     * check for it before starting the Intent.
     */
    public static Intent getChargeIntent(Context context, String merchantId, CustomTabsIntent customTabsIntent, String publicKeyId) {
        try {
            return AmazonPayManager.getChargeIntent(
                    APayRequestContext.create(context, "YOUR_AMAZON_PAY_MERCHANT_ID", customTabsIntent),
                    publicKeyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the same request context as authorize, but passes it to AmazonPayManager.charge
     * instead.
     */
    public static void charge(Context context, String merchantId, PendingIntent pendingIntent, PendingIntent successIntent, String publicKeyId) {
        AmazonPayManager.charge(
                APayRequestContext.create(context, "YOUR_AMAZON_PAY_MERCHANT_ID", pendingIntent, successIntent,
                        new CustomTabsIntent.Builder()
                                .setToolbarColor(Color.BLACK)
                                .build()),
                publicKeyId);
    }

}
