// Stand-in for CameraX (androidx.camera, not served here): only the members the app calls.
package androidx.camera.core;

/**
 * CameraX returns futures; these return nothing.
 */
public interface CameraControl {
    void enableTorch(boolean torch);
    void startFocusAndMetering(FocusMeteringAction action);
    void setZoomRatio(float ratio);
}
