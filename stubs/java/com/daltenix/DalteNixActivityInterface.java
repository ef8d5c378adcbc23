/*
 * Stand-in for the AR SDK's marker of an activity that hosts the SDK (the SDK is not available
 * here).
 */
package com.daltenix;

public interface DalteNixActivityInterface {
}
