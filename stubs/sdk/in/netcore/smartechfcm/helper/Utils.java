/*
 * Stand-in for the helpers of the Netcore Smartech SDK (in.netcore.smartechfcm), which the
 * registry does not serve. It keeps only the members the bundled SDK copies call, working on the
 * device: a stack trace as text, whether a network is connected, and the clock.
 */
package in.netcore.smartechfcm.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public final class Utils {

    private Utils() {
    }

    public static String getStackTrace(Throwable e) {
        return Log.getStackTraceString(e);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
