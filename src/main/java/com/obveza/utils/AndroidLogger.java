/*
 * Static wrappers around android.util.Log that print only while a process-wide flag is on. Each
 * level has one overload that uses the default tag and one that takes its own tag. The flag starts
 * false, so nothing is logged until some code constructs an instance with true.
 */
package com.obveza.utils;

import android.util.Log;

public class AndroidLogger {
    private static String TAG = "AndroidLogger";
    /**
     * Shared by all callers: whichever instance was built last decides logging for the whole
     * process.
     */
    static boolean isLogEnable = false;

    public AndroidLogger() {
    }

    /**
     * Constructing with false turns logging off everywhere, even if an earlier instance turned it
     * on.
     */
    public AndroidLogger(boolean isPrintLog) {
        isLogEnable = isPrintLog;
    }

    public static void verbose(String log) {
        if (isLogEnable) {
            Log.v(TAG, log);
        }
    }

    /**
     * The parameter hides the static TAG, so the caller's tag is used for this message only.
     */
    public static void verbose(String TAG, String log) {
        if (isLogEnable) {
            Log.v(TAG, log);
        }
    }

    public static void debug(String log) {
        if (isLogEnable) {
            Log.d(TAG, log);
        }
    }

    public static void debug(String TAG, String log) {
        if (isLogEnable) {
            Log.d(TAG, log);
        }
    }

    public static void info(String log) {
        if (isLogEnable) {
            Log.i(TAG, log);
        }
    }

    public static void info(String TAG, String log) {
        if (isLogEnable) {
            Log.i(TAG, log);
        }
    }

    public static void warn(String log) {
        if (isLogEnable) {
            Log.w(TAG, log);
        }
    }

    public static void warn(String TAG, String log) {
        if (isLogEnable) {
            Log.w(TAG, log);
        }
    }

    public static void error(String log) {
        if (isLogEnable) {
            Log.e(TAG, log);
        }
    }

    public static void error(String TAG, String log) {
        if (isLogEnable) {
            Log.e(TAG, log);
        }
    }
}
