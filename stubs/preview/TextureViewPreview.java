// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (TextureViewImplementation), R8-named preview.TextureViewPreview in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package preview;

import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

/** The preview and its surface request. */
public class TextureViewPreview {
    public SurfaceRequest surfaceRequest = new SurfaceRequest();

    /** SurfaceRequest. */
    public static class SurfaceRequest {
        public void provideSurface(Surface surface, Executor executor, Consumer consumer) {
            // Hands the surface straight back, unlike CameraX.
            executor.execute(() -> consumer.accept(surface));
        }
    }
}
