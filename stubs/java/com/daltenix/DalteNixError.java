/*
 * Stand-in for the AR SDK's error object (the SDK is not available here).
 */
package com.daltenix;

public class DalteNixError {
    private final String errorMessage;

    public DalteNixError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
