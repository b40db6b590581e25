/*
 * Bridges a lifecycle owner's events to the shared registry: start and stop activate or deactivate
 * the owner there, and destroy tears down all of its bookkeeping. Teardown runs under the
 * registry's lock because it edits the registry's observer-to-keys and key-to-camera maps.
 */
package app.callback;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.HashMap;
import java.util.Set;

import loader.NativeAdLoader;

public final class CameraLifecycleObserver implements LifecycleObserver {

    public final LifecycleOwner lifecycleOwner;
    public final NativeAdLoader registry;

    public CameraLifecycleObserver(LifecycleOwner lifecycleOwner, NativeAdLoader registry) {
        this.lifecycleOwner = lifecycleOwner;
        this.registry = registry;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner source) {
        registry.activate(source);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner source) {
        registry.deactivate(source);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner source) {
        synchronized (registry.lock) {
            // The observer is looked up by owner, so a destroy event for an owner with no
            // registered observer changes nothing. The owner is deactivated before its cameras are
            // dropped, and unregistering from the lifecycle comes last so no further events reach
            // the observer.
            CameraLifecycleObserver observer = registry.getObserver(source);
            if (observer != null) {
                registry.deactivate(source);
                // Forget every camera registered under this owner, then stop observing it.
                for (CameraKey key : (Set<CameraKey>) ((HashMap) registry.keysByObserver).get(observer)) {
                    ((HashMap) registry.camerasByKey).remove(key);
                }
                ((HashMap) registry.keysByObserver).remove(observer);
                observer.lifecycleOwner.getLifecycle().removeObserver(observer);
            }
        }
    }
}
