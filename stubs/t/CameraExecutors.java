// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named t.CameraExecutors in the
// app's merged classes; only the members they use. The app's own camera runs through the camera stand-in.
package t;

import u.MainExecutor;

/** CameraXExecutors. */
public final class CameraExecutors {
    private static MainExecutor main;

    private CameraExecutors() {
    }

    public static synchronized MainExecutor mainThread() {
        if (main == null) {
            main = new MainExecutor();
        }
        return main;
    }
}
