package app.support;

import android.util.Log;

import logging.CameraLog;

/**
 * Applies the configured log level when the "test" tag is loggable.
 */
public abstract class DebugLog {

    /**
     * Applied only by flush and only when loggable.
     */
    public static int logLevel = 5; // WARN
    public static boolean loggable;

    static {
        // The check may throw where the platform log is missing, so it falls back to not loggable.
        try {
            loggable = Log.isLoggable("test", 7); // ASSERT
        } catch (Throwable e) {
            loggable = false;
        }
    }

    public static void flush() {
        if (loggable) {
            CameraLog.setLogLevel(logLevel);
        }
    }
}
