// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (CameraX), R8-named core.CameraRuntime in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package core;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** CameraX instance: its executor. */
public class CameraRuntime extends cameracore.WorkerRequest {
    public Executor executor = Executors.newSingleThreadExecutor();
}
