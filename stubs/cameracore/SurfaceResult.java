// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (SurfaceRequest.Result), R8-named cameracore.SurfaceResult in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package cameracore;

import android.view.Surface;

/** Result code and surface. */
public class SurfaceResult {
    public final int code;
    public final Surface surface;

    public SurfaceResult(int code, Surface surface) {
        this.code = code;
        this.surface = surface;
    }
}
