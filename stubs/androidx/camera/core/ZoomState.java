// Stand-in for CameraX (androidx.camera, not served here): only the members the app calls.
package androidx.camera.core;

public interface ZoomState {
    float getZoomRatio();
    float getMaxZoomRatio();
    float getMinZoomRatio();
}
