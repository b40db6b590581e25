// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named m4.SessionCompatBase in the
// app's merged classes; only the members they use. The app's own camera runs through the camera stand-in.
package m4;

import android.hardware.camera2.CameraCaptureSession;

import java.util.concurrent.Executor;

/** CameraCaptureSessionCompat base implementation. */
public class SessionCompatBase {
    public final CameraCaptureSession session;
    public final Executor executor;

    public SessionCompatBase(CameraCaptureSession session, Executor executor) {
        this.session = session;
        this.executor = executor;
    }
}
