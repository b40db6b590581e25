// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (ForwardingImageProxy.OnImageCloseListener), R8-named surface.ImageCloseListener in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package surface;

/** Image closed. */
public interface ImageCloseListener {
    void onImageClosed(ImageHandle image);
}
