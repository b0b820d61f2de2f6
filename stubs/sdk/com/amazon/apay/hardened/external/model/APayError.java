/*
 * Stand-in for APayError of the Amazon Pay India SDK (apay-hardened), a payment service that is
 * not rebuilt here. A result intent carries an error as a JSON "error" extra, read here as the SDK
 * reads it.
 */
package com.amazon.apay.hardened.external.model;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class APayError extends Exception {

    public enum ErrorType {
        AUTH_ERROR,
        PAYMENT_ERROR,
        BROWSING_EXPERIENCE
    }

    private final ErrorType errorType;
    private final String code;

    public APayError(JSONObject error) throws JSONException {
        super(error.getString("message"));
        this.errorType = ErrorType.valueOf(error.getString("errorType"));
        this.code = error.getString("code");
    }

    /** The error a result intent carries, or null when it carries none. */
    public static APayError fromIntent(Intent intent) {
        if (intent == null || intent.getStringExtra("error") == null) {
            return null;
        }
        try {
            return new APayError(new JSONObject(intent.getStringExtra("error")));
        } catch (JSONException e) {
            return null;
        }
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public String getCode() {
        return code;
    }
}
