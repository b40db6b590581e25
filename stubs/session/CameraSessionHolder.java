// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (CameraCaptureSessionCompat.StateCallbackExecutorWrapper), R8-named session.CameraSessionHolder in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package session;

import android.hardware.camera2.CameraCaptureSession;

import java.util.concurrent.Executor;

/** Runs the wrapped session callbacks on the executor. */
public class CameraSessionHolder extends CameraCaptureSession.StateCallback {
    private final Executor executor;
    private final CameraCaptureSession.StateCallback callback;
    public final CameraCaptureSession.StateCallback device;

    public CameraSessionHolder(Executor executor, CameraCaptureSession.StateCallback callback) {
        this.executor = executor;
        this.callback = callback;
        this.device = callback;
    }

    /**
     * Only these two callbacks go through the executor; onReady, onActive and onClosed are
     * dropped.
     */
    @Override
    public void onConfigured(CameraCaptureSession session) {
        executor.execute(() -> callback.onConfigured(session));
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        executor.execute(() -> callback.onConfigureFailed(session));
    }
}
