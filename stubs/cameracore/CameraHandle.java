// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named cameracore.CameraHandle in the
// app's app.callback camera classes; only the members they use.
package cameracore;

/** Camera. */
public interface CameraHandle {
}
