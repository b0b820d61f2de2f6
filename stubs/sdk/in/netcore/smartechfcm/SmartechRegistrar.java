/*
 * Stand-in for the registrar of the Netcore Smartech SDK (in.netcore.smartechfcm), which the
 * registry does not serve; the real one sends the push token and push opens to Netcore's servers,
 * which no run or test here may reach. It keeps only the members the bundled copies call: the
 * token and each opened push (its trid, deeplink, custom payload and meta) are recorded in
 * memory, where a test can read them, and logged.
 */
package in.netcore.smartechfcm;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class SmartechRegistrar {

    private static final String TAG = "Smartech";

    private static String token;
    private static final List<OpenedPush> opened = new ArrayList<>();

    /** One opened push, as the tap reported it. */
    public static final class OpenedPush {
        public final String trid;
        public final String deeplink;
        public final String customPayload;
        public final JSONObject pnMeta;

        OpenedPush(String trid, String deeplink, String customPayload, JSONObject pnMeta) {
            this.trid = trid;
            this.deeplink = deeplink;
            this.customPayload = customPayload;
            this.pnMeta = pnMeta;
        }
    }

    private SmartechRegistrar() {
    }

    public static synchronized void updateToken(Context context, String newToken) {
        token = newToken;
        Log.d(TAG, "Push token recorded: " + newToken);
    }

    public static synchronized void registerPayload(Context context, JSONObject pnMeta, String trid,
            String deeplink, String customPayload) {
        opened.add(new OpenedPush(trid, deeplink, customPayload, pnMeta));
        Log.d(TAG, "Push opened: " + trid);
    }

    public static synchronized String getToken() {
        return token;
    }

    public static synchronized List<OpenedPush> getOpenedPushes() {
        return new ArrayList<>(opened);
    }
}
