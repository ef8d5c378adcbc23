/*
 * Stand-in for the AR SDK's build set-up (the SDK is not available here): it records the device
 * that the SDK runs on.
 */
package com.daltenix;

public class Build {
    public static void setup() {
        CLog.d("AR SDK stand-in on " + android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL);
    }
}
