/*
 * Thin static wrappers over android.util.Log that pass the tag and message straight through. The
 * many names differ only in level: debug, d, log and logDebug write at debug; info and logMessage
 * write at info; verbose, warn and the three error names map to their own levels.
 */
package com.fenlavik.utils;

import android.util.Log;

/**
 * Static logging helper: writes a debug line to the Android log under the given tag.
 */
public class Logger {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    // The older version's names for the same log levels.
    public static void d(String tag, String message) { Log.d(tag, message); }
    public static void log(String tag, String message) { Log.d(tag, message); }
    public static void logDebug(String tag, String message) { Log.d(tag, message); }
    /**
     * Although it sits among the debug aliases, this writes at info level.
     */
    public static void logMessage(String tag, String message) { Log.i(tag, message); }
    public static void info(String tag, String message) { Log.i(tag, message); }
    public static void verbose(String tag, String message) { Log.v(tag, message); }
    public static void warn(String tag, String message) { Log.w(tag, message); }
    public static void e(String tag, String message) { Log.e(tag, message); }
    public static void error(String tag, String message) { Log.e(tag, message); }
    public static void logError(String tag, String message) { Log.e(tag, message); }
}
