/*
 * Stand-in for the push renderer of the Netcore Smartech SDK (in.netcore.smartechfcm), which the
 * registry does not serve. It keeps only the members the bundled FirebaseMessagingService calls,
 * working on the device: a push's "title" and "message" are shown as a notification on the
 * "smartech" channel; tapping it sends the bundled StateListener the push's "deeplink", "trid",
 * "customPayload" and "pnMeta" with its notification id. With the custom alarm the notification
 * sounds the device's alarm tone. The source (0 for FCM) is not needed to show it.
 */
package in.netcore.smartechfcm.pushnotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import in.netcore.smartechfcm.StateListener;

import org.json.JSONObject;

public final class NotificationHandler {

    private static final String CHANNEL = "smartech";

    private NotificationHandler() {
    }

    public static void handle(Context context, JSONObject push, int source) {
        NotificationManagerCompat.from(context).notify(pushId(push), build(context, push).build());
    }

    public static void handleWithCustomAlarm(Context context, JSONObject push, int source) {
        NotificationCompat.Builder builder = build(context, push)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        NotificationManagerCompat.from(context).notify(pushId(push), builder.build());
    }

    private static int pushId(JSONObject push) {
        return push.optString("trid", push.toString()).hashCode();
    }

    private static NotificationCompat.Builder build(Context context, JSONObject push) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL, "Offers and updates", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = pushId(push);
        Intent tap = new Intent(context, StateListener.class)
                .putExtra("deeplink", push.optString("deeplink"))
                .putExtra("trid", push.optString("trid"))
                .putExtra("customPayload", push.optString("customPayload"))
                .putExtra("pnMeta", push.optString("pnMeta"))
                .putExtra("pushid", id);
        PendingIntent content = PendingIntent.getBroadcast(context, id, tap,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String message = push.optString("message");
        return new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(push.optString("title"))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(content)
                .setAutoCancel(true);
    }
}
