// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named v.ResultCallback in the
// app's merged classes; only the members they use. The app's own camera runs through the camera stand-in.
package v;

/** FutureCallback. */
public interface ResultCallback {
    void onSuccess(Object result);

    void onConfigureError(Throwable t);
}
