// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (SynchronizedCaptureSessionBaseImpl), R8-named capture.CaptureSessionBase in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package capture;

/** A capture session. */
public class CaptureSessionBase {
}
