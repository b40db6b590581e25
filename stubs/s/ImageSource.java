// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named s.ImageSource in the
// app's merged classes; only the members they use. The app's own camera runs through the camera stand-in.
package s;

/** ImageReaderProxy as seen by its listener. */
public interface ImageSource {
}
