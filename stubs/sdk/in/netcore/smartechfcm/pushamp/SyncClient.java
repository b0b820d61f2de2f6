/*
 * Stand-in for the push-amp client of the Netcore Smartech SDK (in.netcore.smartechfcm), which the
 * registry does not serve. It keeps only the member the bundled SlavePushAmpWorker calls, reading
 * a poll's JSON reply on the device: each object in "messages" is shown as a push through
 * NotificationHandler, "active" (default true) says whether polling goes on, and an "interval" in
 * minutes other than the saved one is saved and reported as changed.
 */
package in.netcore.smartechfcm.pushamp;

import android.content.Context;

import in.netcore.smartechfcm.helper.SharedPrefs;
import in.netcore.smartechfcm.pushnotification.NotificationHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SyncClient {

    private SyncClient() {
    }

    public static SyncResult processResponse(Context context, String body) throws JSONException {
        JSONObject reply = new JSONObject(body);
        JSONArray messages = reply.optJSONArray("messages");
        for (int i = 0; messages != null && i < messages.length(); i++) {
            NotificationHandler.handle(context, messages.getJSONObject(i), 0);
        }
        SharedPrefs prefs = SharedPrefs.getInstance(context);
        int interval = reply.optInt("interval", prefs.getPushAmpInterval());
        boolean changed = interval != prefs.getPushAmpInterval();
        if (changed) {
            prefs.setPushAmpInterval(interval);
        }
        return new SyncResult(reply.optBoolean("active", true), changed);
    }
}
