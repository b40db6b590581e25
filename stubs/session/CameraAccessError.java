// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (CameraAccessExceptionCompat), R8-named session.CameraAccessError in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package session;

import android.hardware.camera2.CameraAccessException;

/** Camera access failure. */
public class CameraAccessError extends Exception {
    /**
     * Keeps no reason code.
     */
    public CameraAccessError(CameraAccessException cause) {
        super(cause);
    }
}
