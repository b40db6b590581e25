// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named r.CameraError in the
// app's merged classes; only the members they use. The app's own camera runs through the camera stand-in.
package r;

/** CameraState.StateError. */
public class CameraError {
    public final int code;
    public final Throwable cause;

    public CameraError(int code, Throwable cause) {
        this.code = code;
        this.cause = cause;
    }
}
