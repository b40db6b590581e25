/*
 * Throws ClassCastException for any non-null argument and returns normally for null.
 */
package com.adsdk.core;

public abstract class NullCheck {

    public static void throwIfNotNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }
}
