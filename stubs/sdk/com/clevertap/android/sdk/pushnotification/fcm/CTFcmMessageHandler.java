/*
 * Stand-in for the CleverTap SDK's FCM push handler (com.clevertap.android:clevertap-android-sdk).
 * The real SDK renders pushes sent from CleverTap's servers and reports their delivery back,
 * which no run or test here may do. It keeps only the members the app calls: a push is
 * CleverTap's when its data has the "wzrk_pn" key; such a push is shown as a notification (title
 * "nt", message "nm", channel "wzrk_cid") and the call returns true; any other push returns false
 * and is left to the app.
 */
package com.clevertap.android.sdk.pushnotification.fcm;

import android.content.Context;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class CTFcmMessageHandler {

    private static final String TAG = "CleverTap";

    public boolean createNotification(Context context, RemoteMessage message) {
        Map<String, String> data = message.getData();
        if (!data.containsKey("wzrk_pn")) {
            return false;
        }
        String title = data.get("nt");
        String body = data.get("nm");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, data.get("wzrk_cid"))
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true);
        NotificationManagerCompat.from(context).notify((int) System.currentTimeMillis(), builder.build());
        Log.d(TAG, "Rendered CleverTap push: " + title);
        return true;
    }
}
