// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named s.SurfaceHandle in the
// app's merged classes; only the members they use. The app's own camera runs through the camera stand-in.
package s;

/** DeferrableSurface. */
public class SurfaceHandle {
}
