package com.unionpay.fasteid.utils;

import android.util.Log;

/**
 * Logcat wrappers of the ID card screens (tag "FastEid").
 */
public class LogUtils {
    public static final String TAG = "FastEid";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
