/*
 * Keeps one process-wide boolean whose accessors read and write it under the class lock.
 */
package app.support;

public abstract class DebugFlag {
    public static boolean enabled;

    public static synchronized boolean getEnabled() {
        return enabled;
    }

    public static synchronized void setEnabled(boolean enabled) {
        DebugFlag.enabled = enabled;
    }
}
