// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named camera.CameraException in the
// app's app.callback camera classes; only the members they use.
package camera;

/** CameraUseCaseAdapter.CameraException. */
public class CameraException extends Exception {
    public CameraException(String message) {
        super(message);
    }
}
