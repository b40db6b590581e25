// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named s.ImageAvailableListener in the
// app's merged classes; only the members they use. The app's own camera runs through the camera stand-in.
package s;

/** ImageReaderProxy.OnImageAvailableListener. */
public interface ImageAvailableListener {
    void onStateChanged(ImageSource source);
}
