package com.fenlavik.utils;

import android.util.Log;

/**
 * Static logging helper: writes a debug line to the Android log under the given tag.
 */
public class Logger {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
