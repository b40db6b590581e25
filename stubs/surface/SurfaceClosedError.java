// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (DeferrableSurface.SurfaceClosedException), R8-named surface.SurfaceClosedError in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package surface;

/** The surface was closed. */
public class SurfaceClosedError extends Exception {
    public final PendingSurface surface;

    public SurfaceClosedError(String message, PendingSurface surface) {
        super(message);
        this.surface = surface;
    }
}
