// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (FocusMeteringControl), R8-named capture.FocusController in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package capture;

import java.util.concurrent.Executor;

/** Focus control and its executor. */
public class FocusController extends camera.FocusMeteringController {
    public Executor executor;
}
