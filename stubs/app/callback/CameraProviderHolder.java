// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named app.callback.CameraProviderHolder in the
// app's merged classes; only the members they use. The app's own camera runs through the camera stand-in.
package app.callback;

import android.content.Context;

import cameracore.WorkerRequest;

/** ProcessCameraProvider singleton: its CameraX request, app context and lock. */
public class CameraProviderHolder {
    public static final CameraProviderHolder instance = new CameraProviderHolder();
    public final Object lock = new Object();
    public WorkerRequest request;
    public Context appContext;
}
