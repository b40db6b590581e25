package app.log;

import android.util.Log;

/** Error log of the network fetch result (app.core.HttpConnectionReader). */
public final class Logger {
    private Logger() {
    }

    public static void error(String message, Throwable t) {
        // Every message goes out at error level under the tag "LOTTIE".
        Log.e("LOTTIE", message, t);
    }
}
