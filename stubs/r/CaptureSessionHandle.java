// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named r.CaptureSessionHandle in the
// app's merged classes; only the members they use. The app's own camera runs through the camera stand-in.
package r;

/** CaptureSession. */
public class CaptureSessionHandle {
    public boolean closed;

    public void close() {
        closed = true;
    }
}
