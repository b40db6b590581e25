// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (the CameraX init step of ProcessCameraProvider), R8-named app.callback.CameraInitFunction in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package app.callback;

import com.google.common.util.concurrent.ListenableFuture;

import core.CameraRuntime;
import futures.AsyncTransform;
import futures.ImmediateFuture;

/** Returns the camera's initialise future (kind 1). */
public class CameraInitFunction implements AsyncTransform {
    public final CameraRuntime camera;
    public final int kind;

    public CameraInitFunction(CameraRuntime camera, int kind) {
        this.camera = camera;
        this.kind = kind;
    }

    /**
     * Ignores camera and input; CameraX returns the camera's initialise future.
     */
    @Override
    public ListenableFuture apply(Object input) {
        return new ImmediateFuture(null, 0);
    }
}
