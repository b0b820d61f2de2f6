/*
 * Handles Firebase Cloud Messaging callbacks for the SDK. A new token is logged and passed to
 * SmartechRegistrar with the application context. For an incoming message, the data map is turned
 * into a JSONObject and given to NotificationHandler, either the custom-alarm path or the plain
 * path depending on a flag stored in SharedPrefs.
 */
package in.netcore.smartechfcm.pushnotification;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import in.netcore.smartechfcm.SmartechRegistrar;
import in.netcore.smartechfcm.helper.SharedPrefs;
import in.netcore.smartechfcm.helper.Utils;
import in.netcore.smartechfcm.logger.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    private static final String TAG = FirebaseMessagingService.class.getSimpleName();

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Logger.info(TAG, " Token: " + token);
        SmartechRegistrar.updateToken(getApplicationContext(), token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {

        super.onMessageReceived(message);

        // A null message is ignored rather than throwing.
        if (message != null) {

            try {

                Bundle bundle = new Bundle();

                for (Map.Entry<String, String> entry : message.getData().entrySet()) {

                    bundle.putString(entry.getKey(), entry.getValue());
                }

                // Messages with an empty data map produce no notification here.
                if (message.getData().size() > 0) {

                    // The flag is read on every message, so a change in SharedPrefs applies from
                    // the next push onward.
                    boolean showCustomAlarm = SharedPrefs.getInstance(this).isCustomAlarmEnabled();
                    // Builds the JSON from the data map; if that fails, a
                    // JSONException is logged and the message is lost.
                    JSONObject pushDataObj = new JSONObject(new JSONObject(message.getData()).toString());

                    if(showCustomAlarm){
                        NotificationHandler.handleWithCustomAlarm(this, pushDataObj, 0);
                    }else{
                        NotificationHandler.handle(this, pushDataObj, 0);
                    }

                }
            }catch(JSONException e){
                // The exception is logged and not rethrown, so the callback still returns
                // normally.
                Logger.error(TAG, Utils.getStackTrace(e));
            }
        }

    }

}
