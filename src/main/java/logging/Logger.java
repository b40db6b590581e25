package logging;

import android.content.Context;
import android.util.Log;

import app.analytics.Analytics;

/** Log and event sink of the merged callback classes (camera debug lines, APS errors, app events). */
public final class Logger {
    private Logger() {
    }

    public static void debug(String tag) {
        // Writes a debug line that carries only the tag, with an empty message.
        Log.d(tag, "");
    }

    public static void error(int level, int category, String message, Throwable t) {
        Log.e("APSAnalytics", message, t);
    }

    public static void logEvent(Context context, String event) {
        Analytics.logEventWithContext(context, event);
    }
}
