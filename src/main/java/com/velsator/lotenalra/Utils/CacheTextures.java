/*
 * Declares an empty class, with no fields or methods.
 */
package com.velsator.lotenalra.Utils;

public class CacheTextures {
}
