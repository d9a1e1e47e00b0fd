/*
 * Writes at info, debug or verbose level under the fixed tag "Logger"; String.valueOf turns a null
 * message into the text "null".
 */
package com.norledor.base.util;

import android.util.Log;

/** Log lines under one tag. */
public class Logger {
    private static final String TAG = "Logger";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void verbose(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
