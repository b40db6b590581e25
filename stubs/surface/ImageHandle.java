// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (ImageProxy), R8-named surface.ImageHandle in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package surface;

/** An image. */
public interface ImageHandle {
}
