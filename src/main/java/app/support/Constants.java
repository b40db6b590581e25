/*
 * Exposes defaultValue, which the static initializer sets once to 0.
 */
package app.support;

import java.util.HashMap;

public abstract class Constants {
    public static final int defaultValue;

    static {
        defaultValue = 0;
        new HashMap<>();
    }
}
