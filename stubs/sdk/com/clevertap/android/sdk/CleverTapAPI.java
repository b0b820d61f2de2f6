/*
 * Stand-in for the CleverTap SDK (com.clevertap.android:clevertap-android-sdk). The real SDK
 * uploads events, profiles, push tokens and locations to CleverTap's servers, which no run or test
 * here may reach. It keeps only the members the app calls: events, the user profile, the push
 * token and the location are recorded in memory, where a test can read them, and logged with
 * android.util.Log; notification channels are created on the device as the real SDK does.
 */
package com.clevertap.android.sdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import com.clevertap.android.sdk.interfaces.NotificationHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CleverTapAPI {

    private static final String TAG = "CleverTap";

    private static CleverTapAPI defaultInstance;
    private static NotificationHandler notificationHandler;

    private final List<PushedEvent> events = new ArrayList<>();
    private final Map<String, Object> profile = new HashMap<>();
    private String fcmToken;
    private Location location;
    private boolean deviceNetworkInfoReporting;

    /** One pushed event: its name and a copy of its properties. */
    public static final class PushedEvent {
        public final String name;
        public final Map<String, Object> properties;

        PushedEvent(String name, Map<String, Object> properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    private CleverTapAPI() {
    }

    /**
     * The context is ignored and one instance is always returned, whereas the real SDK reads its
     * account settings from the app's manifest and returns null when they are missing.
     */
    public static synchronized CleverTapAPI getDefaultInstance(Context context) {
        if (defaultInstance == null) {
            defaultInstance = new CleverTapAPI();
        }
        return defaultInstance;
    }

    /** The handler that renders pushes (here the push-templates handler). */
    public static synchronized void setNotificationHandler(NotificationHandler handler) {
        notificationHandler = handler;
        Log.d(TAG, "Notification handler set: " + handler.getClass().getName());
    }

    /** From Android O on, creates the channel CleverTap pushes are posted on. */
    public static void createNotificationChannel(Context context, String channelId, CharSequence channelName,
                                                 String channelDescription, int importance, boolean showBadge) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription(channelDescription);
            channel.setShowBadge(showBadge);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
            Log.d(TAG, "Notification channel " + channelId + " created");
        }
    }

    /**
     * Logs a user in: a profile whose Identity differs from the current user's starts a new
     * profile; otherwise the values are merged into the current one.
     */
    public synchronized void onUserLogin(Map<String, Object> profile) {
        Object identity = profile.get("Identity");
        if (identity != null && !identity.equals(this.profile.get("Identity"))) {
            this.profile.clear();
        }
        this.profile.putAll(profile);
        Log.d(TAG, "onUserLogin: " + profile);
    }

    public synchronized void pushProfile(Map<String, Object> profile) {
        this.profile.putAll(profile);
        Log.d(TAG, "pushProfile: " + profile);
    }

    public synchronized void pushEvent(String eventName, Map<String, Object> eventActions) {
        events.add(new PushedEvent(eventName, new HashMap<>(eventActions)));
        Log.d(TAG, "pushEvent: " + eventName + " " + eventActions);
    }

    public synchronized void pushFcmRegistrationId(String fcmId, boolean register) {
        fcmToken = register ? fcmId : null;
        Log.d(TAG, (register ? "FCM token registered: " : "FCM token unregistered: ") + fcmId);
    }

    public synchronized void setLocation(Location location) {
        this.location = location;
        Log.d(TAG, "Location: " + location);
    }

    /**
     * The flag is only stored and nothing here reads it, whereas the real SDK uses it to decide
     * whether the device's network details go with what it uploads.
     */
    public synchronized void enableDeviceNetworkInfoReporting(boolean value) {
        deviceNetworkInfoReporting = value;
        Log.d(TAG, "Device network info reporting " + (value ? "on" : "off"));
    }

    /** The events pushed in this process, oldest first. */
    public synchronized List<PushedEvent> getPushedEvents() {
        return new ArrayList<>(events);
    }

    /** The current user's profile. */
    public synchronized Map<String, Object> getProfile() {
        return new HashMap<>(profile);
    }

    public synchronized String getFcmToken() {
        return fcmToken;
    }

    public synchronized Location getLocation() {
        return location;
    }
}
