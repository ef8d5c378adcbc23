/*
 * Stand-in for the AR SDK's image helper (the SDK is not available here): it keeps the
 * application context that the SDK works in.
 */
package com.daltenix;

import android.content.Context;

public class UtilsImage {
    private static UtilsImage instance;
    private Context context;

    public static synchronized UtilsImage Instance() {
        if (instance == null) {
            instance = new UtilsImage();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
