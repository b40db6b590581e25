// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (SurfaceRequest.RequestCancelledException), R8-named cameracore.RequestCancelledException in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package cameracore;

/** The surface request was cancelled. */
public class RequestCancelledException extends RuntimeException {
    public RequestCancelledException(String message) {
        super(message);
    }
}
