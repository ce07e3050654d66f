package org.haitao.common.utils;

import android.util.Log;

/**
 * Stand-in for the private org.haitao common utils library: log lines through android.util.Log,
 * written only after setDedug(true).
 */
public class AppLog {

    private static final String TAG = "AppLog";
    private static boolean debug;

    public static void setDedug(boolean debug) {
        AppLog.debug = debug;
    }

    public static void e(String msg) {
        if (debug) Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (debug) Log.e(tag, msg);
    }

    public static void d(Class<?> cls, String msg) {
        if (debug) Log.d(cls.getSimpleName(), msg);
    }
}
