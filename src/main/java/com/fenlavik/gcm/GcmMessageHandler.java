/*
 * Handles incoming push messages in a background IntentService and routes them by where they came
 * from. Payloads whose "source" is "webengage" carry key/value items in a JSON "custom" array;
 * these become a PushInfo that is saved in preferences and posted on the EventBus. Other payloads
 * with flag 11 reset and re-register the device. Any other flag shows a notification, then saves
 * and posts a PushInfo with flag 4. Only the non-webengage branch releases the wakeful intent
 * through GcmBroadcastReceiver.
 */
package com.fenlavik.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import org.greenrobot.eventbus.EventBus;

import com.fenlavik.R;
import com.fenlavik.Splash;
import com.fenlavik.models.pushdata.PushInfo;
import com.fenlavik.prefs.PrefsManager;
import com.fenlavik.prefs.PreferenceKeys;
import com.fenlavik.utils.DeviceUtils;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class GcmMessageHandler extends IntentService {
	/**
	 * showNotification overwrites this with a random id before each notify.
	 */
	int notificationId = 435345;
	private NotificationManager notificationManager;

	/**
	 * Cancels every notification this app has posted, not only those from this service.
	 */
	public static void clearNotifications(Context context) {
		Log.v("ClearNotification", "ClearNotification");
		NotificationManager notificationManager = (NotificationManager)
				context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
	}

	public GcmMessageHandler() {
		super("GcmMessageHandler");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null && extras.containsKey("source") && "webengage".equals(extras.getString("source"))) {
			try {
				String jsonString = extras.getString("message_data");
				JSONObject jsonObject = new JSONObject(jsonString);
				JSONArray jsonArray = jsonObject.getJSONArray("custom");

				// The flag stays 11 when no "flag" item is present; a non-numeric value throws,
				// and the catch drops the whole push.
				int pushFlag = 11;
				String message = null;
				String bookingId = null;
				// Items are scanned in order, so a repeated key keeps its last value, and unknown
				// keys are ignored. Example:
				// [{"key":"flag","value":"7"},{"key":"message","value":"Hi"}] gives flag 7,
				// message "Hi" and a null bookingId.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.getJSONObject(i);
					if (item.getString("key").equals("flag")) {
						pushFlag = Integer.parseInt(item.getString("value"));
					}

					if (item.getString("key").equals("message")) {
						message = item.getString("value");
					}

					if (item.getString("key").equals("bookingID")) {
						bookingId = item.getString("value");
					}
				}
				PushInfo pushInfo = new PushInfo(bookingId, pushFlag, message);
				PrefsManager.getInstance(getApplicationContext()).saveObject(PreferenceKeys.PUSH_INFO, pushInfo);
				EventBus.getDefault().post(pushInfo);
			}catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			try {
				// A null extras bundle throws here and is caught, so the wakeful intent is still
				// completed below.
				String message = extras.getString("message");
				String bookingId = "";

				if (extras.containsKey("bookingID")) {
					bookingId = extras.getString("bookingID");
				}

				// Assigned before showNotification, which uses this field.
				notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				// A missing or non-numeric "flag" throws, which skips both the device refresh and
				// the notification.
				int pushFlag = Integer.parseInt(extras.getString("flag"));
				if (pushFlag == 11) {
					this.handleMessageBundle(extras);
				} else {
					showNotification(message);
					// Pushes that are not flag 11 are stored with flag 4 whatever flag was sent,
					// and bookingId is empty rather than null when absent.
					PushInfo pushInfo = new PushInfo(bookingId, 4, message);
					PrefsManager.getInstance(getApplicationContext()).saveObject(PreferenceKeys.PUSH_INFO, pushInfo);
					EventBus.getDefault().post(pushInfo);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Runs after the try/catch, so the wake lock is released even when handling fails.
			GcmBroadcastReceiver.completeWakefulIntent(intent);
		}
	}

	private void handleMessageBundle(Bundle extras) {
		String message = extras.getString("message");
		handleBookingData(extras);
	}

	/**
	 * Re-registers the device only when a bookingID is present, resetting it first.
	 */
	private void handleBookingData(Bundle extras) {
		if (extras.containsKey("bookingID")) {
			String bookingIdS = extras.getString("bookingID");
			int pushFlag = Integer.parseInt(extras.getString("flag"));
			DeviceUtils.resetDevice();
			DeviceUtils.registerDevice(getApplicationContext());
		}
	}

	/**
	 * Tapping opens Splash through a MAIN/LAUNCHER intent, and the notification cancels itself
	 * once tapped.
	 */
	private void showNotification(String info) {
		Intent notificationIntent = new Intent(this, Splash.class);
		notificationIntent.setAction(Intent.ACTION_MAIN);
		notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

		NotificationCompat.Builder builder =
				new NotificationCompat.Builder(this)
						.setSmallIcon(R.mipmap.ic_notification)
						.setLargeIcon(BitmapFactory.decodeResource(this.getResources(),R.mipmap.ic_launcher))
						.setContentTitle(getResources().getString(R.string.app_name))
						.setStyle(new NotificationCompat.BigTextStyle().bigText(info))
						.setAutoCancel(true)
						.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
						.setContentText(info);
		builder.setContentIntent(contentIntent);
		notificationId = nextNotificationId();
		notificationManager.notify(notificationId, builder.build());
	}

	/**
	 * Returns a random id from 1000 to 9998, so successive notifications usually stack instead of
	 * replacing each other, though two can still share an id.
	 */
	public int nextNotificationId() {
		Random random = new Random();
		return random.nextInt(8999) + 1000;
	}
}
