package com.privelio.mht.utils;

import android.util.Log;

/**
 * Logs under one tag. Null messages are logged as "null".
 */
public class LogUtil {

    private static final String TAG = "MHT";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
