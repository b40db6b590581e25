package logging;

import android.util.Log;

/**
 * The minimum level of the app's debug log (android.util.Log priorities).
 */
public final class CameraLog {
    public static int logLevel = Log.WARN;

    private CameraLog() {
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static boolean isLoggable(int level) {
        // A level passes when it is at or above logLevel; with the default WARN, DEBUG and INFO
        // are dropped.
        return level >= logLevel;
    }
}
