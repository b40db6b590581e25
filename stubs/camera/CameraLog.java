// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (R8 enum-unboxing helper of the internal camera state), R8-named camera.CameraLog in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package camera;

/** Ordinal of an unboxed enum value (ordinal + 1). */
public final class CameraLog {
    private CameraLog() {
    }

    public static int stateIndex(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }

    /** Fails the completer as cancelled (app.dispatch.DispatchRunnable case 18). */
    public static void error(String message, androidx.concurrent.futures.a_2 completer) {
        completer.b(new IllegalStateException(message));
    }
}
