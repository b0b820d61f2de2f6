/*
 * Stand-in for APayAuthResponse of the Amazon Pay India SDK (apay-hardened), a payment service
 * that is not rebuilt here. It reads an authorization result from its result intent's extras, as
 * the SDK does.
 */
package com.amazon.apay.hardened.external.model;

import android.content.Intent;
import android.os.Bundle;

public class APayAuthResponse {

    public enum Status {
        GRANTED,
        DENIED
    }

    private final Status status;
    private final String authCode;
    private final String clientId;
    private final String redirectUri;

    public APayAuthResponse(Status status, String authCode, String clientId, String redirectUri) {
        this.status = status;
        this.authCode = authCode;
        this.clientId = clientId;
        this.redirectUri = redirectUri;
    }

    /** The result an intent carries, or null when it has no AUTH_STATUS extra. */
    public static APayAuthResponse fromIntent(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || !extras.containsKey("AUTH_STATUS")) {
            return null;
        }
        return new APayAuthResponse((Status) extras.getSerializable("AUTH_STATUS"), extras.getString("authCode"),
                extras.getString("lwaClientId"), extras.getString("redirectUri"));
    }

    public Status getStatus() {
        return status;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getClientId() {
        return clientId;
    }

    public String getRedirectUri() {
        return redirectUri;
    }
}
