// Stand-in for CameraX (androidx.camera, not served here): only the members the app calls.
package androidx.camera.core;

public final class Preview extends UseCase {
    /**
     * CameraX's provider takes a SurfaceRequest.
     */
    public interface SurfaceProvider {
        /** Stand-in plumbing: receives the current frame as a picture. */
        void onFrame(android.graphics.Bitmap frame);
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }

    private SurfaceProvider surfaceProvider;

    public void setSurfaceProvider(SurfaceProvider provider) {
        this.surfaceProvider = provider;
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }
}
