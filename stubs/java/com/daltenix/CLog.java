/*
 * Stand-in for the AR SDK's logger (the SDK is not available here): writes to the Android log.
 */
package com.daltenix;

import android.util.Log;

public class CLog {
    private static final String TAG = "DalteNix";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
