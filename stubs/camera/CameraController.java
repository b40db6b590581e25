// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (Camera2CameraControlImpl), R8-named camera.CameraController in
// app.dispatch.DispatchRunnable case 17/18; only the members it uses.
package camera;

import android.hardware.camera2.CameraCharacteristics;

import callbacks.CallbackRegistry;

public class CameraController {
    public final CallbackRegistry callbackRegistry = new CallbackRegistry();
    public final CallbackRegistry sessionCallback = new CallbackRegistry();
    public final CropHolder cropHolder = new CropHolder();
    public CameraCharacteristics characteristics;
    private long sessionUpdateId;

    /** ZoomControl: holds the crop-region provider. */
    public static class CropHolder {
        public Object cropProvider;
    }

    /** updateSessionConfigSynchronous: the id of the session update just made. */
    public long getTimestampNanos() {
        return ++sessionUpdateId;
    }

    /** getSupportedAfMode: the preferred AF mode if the camera has it, else 0 (off). */
    public int getStatus(int preferredMode) {
        int[] modes = characteristics == null ? null : characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        if (modes != null) {
            for (int mode : modes) {
                if (mode == preferredMode) {
                    return preferredMode;
                }
            }
        }
        // CameraX tries continuous-picture, then auto, before off; this stub goes straight to 0.
        return 0;
    }

    /** addCaptureResultListener. */
    public void setFocusTimeout(AfTimeout listener) {
        ((java.util.HashSet) sessionCallback.listeners).add(listener);
    }
}
