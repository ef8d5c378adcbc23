/*
 * Stand-in for the AR SDK's base of every content an AR item shows (the SDK is not available
 * here).
 */
package com.daltenix;

public abstract class DalteNixContentBase {
}
