// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (CameraXExecutors), R8-named executors.CameraExecutors in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package executors;

import direct.InlineExecutor;

/** CameraXExecutors. */
public final class CameraExecutors {
    private CameraExecutors() {
    }

    public static InlineExecutor directExecutor() {
        return InlineExecutor.INSTANCE;
    }
}
