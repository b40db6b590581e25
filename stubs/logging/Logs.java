// Stand-in for Lottie Logger, R8-named logging.Logs in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package logging;

import android.util.Log;

/** Lottie logging. */
public final class Logs {
    private Logs() {
    }

    public static void debug() {
    }

    public static void warning(String message) {
        Log.w("LOTTIE", message);
    }
}
