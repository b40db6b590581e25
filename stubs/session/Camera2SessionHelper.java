// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (CameraCaptureSessionCompat's callback wrapper lambda), R8-named session.Camera2SessionHelper in
// app.dispatch.DispatchRunnable case 19; only the members it uses.
package session;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

public final class Camera2SessionHelper {
    private Camera2SessionHelper() {
    }

    /** onSurfacePrepared, forwarded to the wrapped callback. */
    public static void configureSession(CameraCaptureSession.StateCallback callback, CameraCaptureSession session, Surface surface) {
        callback.onSurfacePrepared(session, surface);
    }
}
