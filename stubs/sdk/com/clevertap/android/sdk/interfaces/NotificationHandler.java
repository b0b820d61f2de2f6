/*
 * Stand-in for the CleverTap SDK's notification handler type
 * (com.clevertap.android:clevertap-android-sdk). The real SDK talks to CleverTap's servers, which
 * no run or test here may reach. The app only passes a handler to
 * CleverTapAPI.setNotificationHandler, so the type has no members.
 */
package com.clevertap.android.sdk.interfaces;

public interface NotificationHandler {
}
