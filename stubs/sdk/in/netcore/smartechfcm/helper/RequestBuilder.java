/*
 * Stand-in for the request builder of the Netcore Smartech SDK (in.netcore.smartechfcm), which the
 * registry does not serve; the real one addresses Netcore's push-amp server, which no run or test
 * here may reach. It names no server: the URL is the push-amp URL saved in SharedPrefs (empty
 * until one is saved), with the parameters as its URL-encoded query.
 */
package in.netcore.smartechfcm.helper;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public final class RequestBuilder {

    private RequestBuilder() {
    }

    public static String build(Context context, Map<String, String> params) {
        Uri.Builder uri = Uri.parse(SharedPrefs.getInstance(context).getPushAmpUrl()).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            uri.appendQueryParameter(param.getKey(), param.getValue());
        }
        return uri.build().toString();
    }
}
