/*
 * Stand-in for CleverTap's push templates (com.clevertap.android:push-templates). The real
 * library renders pushes sent from CleverTap's servers, which no run or test here may reach. The
 * app only creates one and hands it to CleverTapAPI.setNotificationHandler, so it has no members.
 */
package com.clevertap.android.pushtemplates;

import com.clevertap.android.sdk.interfaces.NotificationHandler;

public class PushTemplateNotificationHandler implements NotificationHandler {
}
