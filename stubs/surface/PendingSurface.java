// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (DeferrableSurface), R8-named surface.PendingSurface in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package surface;

/** A surface that may not be ready. */
public class PendingSurface {
}
