// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (Camera2CameraImpl), R8-named camera.CameraImpl in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package camera;

import android.hardware.camera2.CameraDevice;

import java.util.LinkedHashSet;
import java.util.Set;

/** Camera2CameraImpl: releasing sessions, state, device. */
public class CameraImpl {
    public final Set sessions = new LinkedHashSet();
    public int state;
    public int openCount;
    public CameraDevice cameraDevice;

    public boolean canClose() {
        return sessions.isEmpty();
    }
}
