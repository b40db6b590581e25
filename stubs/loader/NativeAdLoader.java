// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named loader.NativeAdLoader in the
// app's app.callback camera classes; only the members they use.
package loader;

import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Map;

import app.callback.CameraLifecycleObserver;

/** LifecycleCameraRepository: cameras by key, keys by lifecycle observer, active owners. */
public class NativeAdLoader {
    public final Object lock = new Object();
    public final HashMap camerasByKey = new HashMap();
    public final HashMap keysByObserver = new HashMap();
    public final java.util.ArrayDeque<LifecycleOwner> activeOwners = new java.util.ArrayDeque<>();

    public CameraLifecycleObserver getObserver(LifecycleOwner owner) {
        synchronized (lock) {
            for (Object o : keysByObserver.keySet()) {
                CameraLifecycleObserver observer = (CameraLifecycleObserver) o;
                if (owner.equals(observer.lifecycleOwner)) {
                    return observer;
                }
            }
            return null;
        }
    }

    /**
     * Only reorders the deque; unlike CameraX, other owners' cameras are not suspended.
     */
    public void activate(LifecycleOwner owner) {
        synchronized (lock) {
            activeOwners.remove(owner);
            activeOwners.push(owner);
        }
    }

    public void deactivate(LifecycleOwner owner) {
        synchronized (lock) {
            activeOwners.remove(owner);
        }
    }
}
