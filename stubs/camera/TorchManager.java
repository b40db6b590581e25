// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (TorchControl), R8-named camera.TorchManager in
// app.dispatch.CameraPermissionHandler.attachCompleter (enableTorch); only the members it uses.
package camera;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

public class TorchManager {
    public final Executor executor;
    public final boolean hasFlashUnit;
    public boolean torchOn;

    public TorchManager(Executor executor, boolean hasFlashUnit) {
        this.executor = executor;
        this.hasFlashUnit = hasFlashUnit;
    }

    /** enableTorchInternal: fails without a flash unit, else switches the torch and completes. */
    public void setTorch(CallbackToFutureAdapter.Completer completer, boolean on) {
        if (!hasFlashUnit) {
            completer.setException(new IllegalStateException("No flash unit"));
            return;
        }
        // Completes at once; CameraX completes only once the camera reports the torch state.
        torchOn = on;
        completer.set(null);
    }
}
