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

    /** Logs each line under the tag (debug builds of the billing set-up). */
    public static void printLines(String tag, java.util.List<String> lines) {
        for (String line : lines) {
            Log.d(tag, line);
        }
    }

    public static void flush() {
        if (loggable) {
            CameraLog.setLogLevel(logLevel);
        }
    }
}
