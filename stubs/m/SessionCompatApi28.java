// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named m.SessionCompatApi28 in the
// app's merged classes; only the members they use. The app's own camera runs through the camera stand-in.
package m;

import android.hardware.camera2.CameraCaptureSession;

import java.util.concurrent.Executor;

import m4.SessionCompatBase;

/** CameraCaptureSessionCompat API 28 implementation. */
public class SessionCompatApi28 extends SessionCompatBase {
    public SessionCompatApi28(CameraCaptureSession session, Executor executor) {
        super(session, executor);
    }
}
