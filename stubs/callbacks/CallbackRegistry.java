// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (CameraCaptureCallbackSet / session result listeners), R8-named callbacks.CallbackRegistry in
// app.dispatch.DispatchRunnable case 17/18; only the members it uses.
package callbacks;

import android.util.ArrayMap;

import java.util.HashSet;

/** listeners: the registered callbacks; executors: the executor of each. */
public class CallbackRegistry {
    public final Object listeners = new HashSet<Object>();
    public final Object executors = new ArrayMap<Object, Object>();
}
