/*
 * Stand-in for the AR SDK's forwarder of the host activity's lifecycle to the SDK's native side
 * (the SDK is not available here): there is no native side, so it only logs the events.
 */
package com.daltenix;

public class AppEventForwarder {
    public static void forwardResume() {
        CLog.v("resume");
    }

    public static void forwardPause() {
        CLog.v("pause");
    }

    public static void forwardFinish() {
        CLog.v("finish");
    }
}
