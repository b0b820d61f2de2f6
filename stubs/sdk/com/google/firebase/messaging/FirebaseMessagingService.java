/*
 * Stand-in for Firebase Cloud Messaging's service (com.google.firebase:firebase-messaging). The
 * real SDK receives pushes from Google's servers, which no run or test here may reach. It keeps
 * only the members the app's FCMService overrides; a push reaches the app when a caller (a test)
 * hands a RemoteMessage to onMessageReceived, and a new token through onNewToken.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    /**
     * Nothing here delivers pushes; this runs only when a caller invokes it directly.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    /** The service is started, not bound. */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
