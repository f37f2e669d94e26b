package com.core.lib.util;

import android.util.Log;

/**
 * Debug logging to logcat, on only while {@link #debug} is true.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    /**
     * Turns all logging here on or off; the application sets it at start-up.
     */
    public static boolean debug = true;

    private LogUtils() {
    }

    public static void log(Object message) {
        log(TAG, message);
    }

    public static void log(Object tag, Object message) {
        if (debug) {
            Log.d(String.valueOf(tag), String.valueOf(message));
        }
    }

    public static void d(Object message) {
        log(TAG, message);
    }

    public static void debug(String tag, String message) {
        log(tag, message);
    }

    public static void v(String message) {
        v(TAG, message);
    }

    public static void v(String tag, String message) {
        if (debug) {
            Log.v(tag, String.valueOf(message));
        }
    }
}
