// Stand-in for CameraX (androidx.camera, not served here): only the members the app calls.
package androidx.camera.core;

public final class CameraSelector {
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();
}
