// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named s.SurfaceClosedException in the
// app's merged classes; only the members they use. The app's own camera runs through the camera stand-in.
package s;

/** DeferrableSurface.SurfaceClosedException. */
public class SurfaceClosedException extends Exception {
    public final SurfaceHandle surface;

    public SurfaceClosedException(String message, SurfaceHandle surface) {
        super(message);
        this.surface = surface;
    }
}
