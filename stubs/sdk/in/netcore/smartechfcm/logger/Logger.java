/*
 * Stand-in for the logger of the Netcore Smartech SDK (in.netcore.smartechfcm), which the registry
 * does not serve. It keeps only the members the bundled SDK copies call: lines go to
 * android.util.Log.
 */
package in.netcore.smartechfcm.logger;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
