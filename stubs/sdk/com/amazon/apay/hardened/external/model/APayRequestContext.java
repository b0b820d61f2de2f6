/*
 * Stand-in for APayRequestContext of the Amazon Pay India SDK (apay-hardened), a payment service
 * that is not rebuilt here. It holds what one authorize or charge call needs: the activity, the
 * merchant's client id, the completion and cancel PendingIntents and the Custom Tab look.
 */
package com.amazon.apay.hardened.external.model;

import android.app.PendingIntent;
import android.content.Context;

import androidx.browser.customtabs.CustomTabsIntent;

public final class APayRequestContext {

    private final Context context;
    private final String clientId;
    private final PendingIntent completionIntent;
    private final PendingIntent cancelIntent;
    private final CustomTabsIntent customTabsIntent;

    private APayRequestContext(Context context, String clientId, PendingIntent completionIntent,
            PendingIntent cancelIntent, CustomTabsIntent customTabsIntent) {
        this.context = context;
        this.clientId = clientId;
        this.completionIntent = completionIntent;
        this.cancelIntent = cancelIntent;
        this.customTabsIntent = customTabsIntent;
    }

    public static APayRequestContext create(Context context, String clientId) {
        return new APayRequestContext(context, clientId, null, null, null);
    }

    public static APayRequestContext create(Context context, String clientId, CustomTabsIntent customTabsIntent) {
        return new APayRequestContext(context, clientId, null, null, customTabsIntent);
    }

    public static APayRequestContext create(Context context, String clientId, PendingIntent completionIntent,
            PendingIntent cancelIntent, CustomTabsIntent customTabsIntent) {
        return new APayRequestContext(context, clientId, completionIntent, cancelIntent, customTabsIntent);
    }

    public Context getContext() {
        return context;
    }

    public String getClientId() {
        return clientId;
    }

    public PendingIntent getCompletionIntent() {
        return completionIntent;
    }

    public PendingIntent getCancelIntent() {
        return cancelIntent;
    }

    public CustomTabsIntent getCustomTabsIntent() {
        return customTabsIntent;
    }
}
