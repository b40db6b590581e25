// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named futures.AsyncTransform in the
// app's merged classes; only the members they use. The app's own camera runs through the camera stand-in.
package futures;

import com.google.common.util.concurrent.ListenableFuture;

/** AsyncFunction of CameraX futures. */
public interface AsyncTransform {
    ListenableFuture apply(Object input) throws Exception;
}
