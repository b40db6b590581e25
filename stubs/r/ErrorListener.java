// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named r.ErrorListener in the
// app's merged classes; only the members they use. The app's own camera runs through the camera stand-in.
package r;

import s.SessionSetup;

/** SessionConfig.ErrorListener. */
public interface ErrorListener {
    void onError(SessionSetup sessionConfig, int error);
}
