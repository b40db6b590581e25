// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (camera device close helper), R8-named session.DeviceCloser in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package session;

import android.hardware.camera2.CameraDevice;

/** Closes a camera device. */
public final class DeviceCloser {
    private DeviceCloser() {
    }

    public static void close(CameraDevice device) {
        device.close();
    }
}
