// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named cameracore.WorkerRequest in the
// app's merged classes; only the members they use. The app's own camera runs through the camera stand-in.
package cameracore;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

/** CameraX instance: its context and its initialise future. */
public class WorkerRequest {
    public Context context;
    public ListenableFuture future;
}
