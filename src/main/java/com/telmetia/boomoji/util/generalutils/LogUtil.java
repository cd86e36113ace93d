package com.telmetia.boomoji.util.generalutils;

import android.util.Log;

/**
 * Logging through android.util.Log, under the tag "BooMoji" when none is given.
 */
public class LogUtil {
    private static final String TAG = "BooMoji";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
