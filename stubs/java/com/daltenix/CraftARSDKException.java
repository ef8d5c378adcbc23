/*
 * Stand-in for the AR SDK's checked exception (the SDK is not available here).
 */
package com.daltenix;

public class CraftARSDKException extends Exception {
    public CraftARSDKException(String message) {
        super(message);
    }
}
