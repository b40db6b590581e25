// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (ForwardingImageProxy), R8-named core.WrappedImage in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package core;

import surface.ImageHandle;

/** A forwarding image. */
public class WrappedImage implements ImageHandle {
}
