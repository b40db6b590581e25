// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (CaptureSession), R8-named camera.CaptureSession in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package camera;

/** A capture session. */
public class CaptureSession {
}
