// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named preview.TextureViewImpl in the
// app's merged classes; only the members they use. The app's own camera runs through the camera stand-in.
package preview;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

/** TextureView preview implementation: completer of the next drawn frame. */
public class TextureViewImpl {
    public final AtomicReference<CallbackToFutureAdapter.Completer> nextFrameCompleter = new AtomicReference<>();
}
