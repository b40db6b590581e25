// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (CameraCaptureCallback), R8-named base.ExecutorRegistration in
// app.dispatch.DispatchRunnable case 17; only the members it uses.
package base;

/** A capture callback registered with an executor. */
public interface ExecutorRegistration {
}
