/*
 * Stand-in for AmazonPayManager of the Amazon Pay India SDK (apay-hardened), a payment service
 * that is not rebuilt here: the real one opens Amazon's pages in a Custom Tab. Here no account is
 * linked and nothing is charged: authorize and charge answer at once through the request's cancel
 * PendingIntent (or, without one, the completion PendingIntent carrying an error). Only a test's
 * setTestAuthorization or setTestChargeResult makes them answer granted or charged.
 */
package com.amazon.apay.hardened.external;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import com.amazon.apay.hardened.external.model.APayAuthResponse;
import com.amazon.apay.hardened.external.model.APayError;
import com.amazon.apay.hardened.external.model.APayRequestContext;

import org.json.JSONException;
import org.json.JSONObject;

public final class AmazonPayManager {

    private static String testAuthCode;
    private static String testClientId;
    private static String testRedirectUri;
    private static Uri testChargeResult;

    private AmazonPayManager() {
    }

    /** For tests: later authorizations are granted with these values; a null authCode ends that. */
    public static void setTestAuthorization(String authCode, String clientId, String redirectUri) {
        testAuthCode = authCode;
        testClientId = clientId;
        testRedirectUri = redirectUri;
    }

    /** For tests: later charges complete with this result URI; null ends that. */
    public static void setTestChargeResult(Uri resultUri) {
        testChargeResult = resultUri;
    }

    /**
     * codeChallenge is ignored here, while the real SDK sends it with the authorization request.
     */
    public static void authorize(APayRequestContext requestContext, String codeChallenge) {
        Intent result = getAuthorizationIntent(requestContext, codeChallenge);
        deliver(requestContext, result, testAuthCode != null);
    }

    /**
     * payUrl is ignored here, whereas the real SDK opens it in a Custom Tab.
     */
    public static void charge(APayRequestContext requestContext, String payUrl) {
        Intent result = getChargeIntent(requestContext, payUrl);
        deliver(requestContext, result, testChargeResult != null);
    }

    /** The result the authorization page would give back. */
    public static Intent getAuthorizationIntent(APayRequestContext requestContext, String codeChallenge) {
        Intent result = new Intent();
        if (testAuthCode != null) {
            result.putExtra("AUTH_STATUS", APayAuthResponse.Status.GRANTED);
            result.putExtra("authCode", testAuthCode);
            result.putExtra("lwaClientId", testClientId);
            result.putExtra("redirectUri", testRedirectUri);
        } else {
            result.putExtra("error", error(APayError.ErrorType.AUTH_ERROR, "Amazon Pay is not available in this build."));
        }
        return result;
    }

    /** The result the charge page would give back. */
    public static Intent getChargeIntent(APayRequestContext requestContext, String payUrl) {
        Intent result = new Intent();
        if (testChargeResult != null) {
            result.setData(testChargeResult);
        } else {
            result.putExtra("error", error(APayError.ErrorType.PAYMENT_ERROR, "Amazon Pay is not available in this build."));
        }
        return result;
    }

    /**
     * The request's CustomTabsIntent is never used here, while the real SDK opens its Custom Tab
     * with it.
     */
    private static void deliver(APayRequestContext requestContext, Intent result, boolean success) {
        PendingIntent cancel = requestContext.getCancelIntent();
        try {
            if (!success && cancel != null) {
                cancel.send();
            } else if (requestContext.getCompletionIntent() != null) {
                requestContext.getCompletionIntent().send(requestContext.getContext(), 0, result);
            }
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    private static String error(APayError.ErrorType type, String message) {
        try {
            return new JSONObject().put("errorType", type.name()).put("code", "UNAVAILABLE").put("message", message).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
