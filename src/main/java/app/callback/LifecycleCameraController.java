/*
 * Binds a camera use-case adapter to a lifecycle: use cases are attached while the owner is at
 * least started, detached otherwise, and removed on destroy. A manual stopped flag lets callers
 * suspend this tracking, and while it is set, start and stop events are ignored. Use-case edits
 * are serialized on this object's lock, while extension changes take the adapter's own lock.
 */
package app.callback;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.OnLifecycleEvent;

import app.dispatch.LifecycleHost;

import camera.CameraException;
import camera.CameraUseCaseAdapter;

import cameracore.CameraHandle;
import cameracore.UseCase;

import config.CameraConfig;
import config.CameraConfigs;
import config.CompatibilityId;

import control.CameraControlHandle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import options.ConfigBundle;

public final class LifecycleCameraController implements LifecycleObserver, CameraHandle {

    public final LifecycleOwner lifecycleOwner;
    public final CameraUseCaseAdapter cameraUseCaseAdapter;
    public final Object lock = new Object();
    /**
     * True after stop() and until start(). Only onStart and onStop consult it, so destroy still
     * removes use cases while stopped.
     */
    public boolean stopped = false;

    public LifecycleCameraController(LifecycleHost lifecycleOwner,
            CameraUseCaseAdapter cameraUseCaseAdapter) {

        this.lifecycleOwner = lifecycleOwner;
        this.cameraUseCaseAdapter = cameraUseCaseAdapter;

        LifecycleRegistry lifecycle = lifecycleOwner.registry;
        // Brings the adapter in line with the owner's current state before observing; for example,
        // an owner that is already resumed gets its use cases attached here.
        if (lifecycle.getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
            cameraUseCaseAdapter.attachUseCases();
        } else {
            cameraUseCaseAdapter.detachUseCases();
        }

        // Registration comes after the sync because the registry replays catch-up events to a new
        // observer, which may call onStart and attach again.
        lifecycle.addObserver(this);
    }

    public final CameraControlHandle getCameraControl() {
        return cameraUseCaseAdapter.cameraInternal.cameraControl;
    }

    public final LifecycleOwner getLifecycleOwner() {
        synchronized (lock) {
            return lifecycleOwner;
        }
    }

    public final List getUseCases() {
        synchronized (lock) {
            // Callers get a read-only wrapper; changes go through addUseCases or
            // removeAllUseCases.
            return Collections.unmodifiableList(cameraUseCaseAdapter.getUseCases());
        }
    }

    public final boolean containsUseCase(UseCase useCase) {
        synchronized (lock) {
            return cameraUseCaseAdapter.getUseCases().contains(useCase);
        }
    }

    public final void addUseCases(List list) throws CameraException {
        synchronized (lock) {
            cameraUseCaseAdapter.addUseCases(list);
        }
    }

    public final void setExtension(CameraConfig extension) {
        CameraUseCaseAdapter adapter = cameraUseCaseAdapter;
        synchronized (adapter.lock) {
            // A null extension falls back to the default config.
            ConfigBundle config = extension == null
                    ? CameraConfigs.defaultConfig : (ConfigBundle) extension;
            // Switching is refused while use cases are attached under a config with a different
            // compatibility id. With nothing attached, or with the same id, the config is replaced
            // on both the adapter and its camera.
            if (!adapter.attachedUseCases.isEmpty()
                    && !((CompatibilityId) ((ConfigBundle) adapter.extendedConfig).compatibilityId)
                            .equals((CompatibilityId) config.compatibilityId)) {
                throw new IllegalStateException("Need to unbind all use cases before binding with extension enabled");
            }
            adapter.extendedConfig = config;
            adapter.cameraInternal.setExtendedConfig(config);
        }
    }

    public final void removeAllUseCases() {
        synchronized (lock) {
            cameraUseCaseAdapter.removeUseCases((ArrayList) cameraUseCaseAdapter.getUseCases());
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner source) {
        synchronized (lock) {
            if (!stopped) {
                cameraUseCaseAdapter.attachUseCases();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner source) {
        synchronized (lock) {
            if (!stopped) {
                cameraUseCaseAdapter.detachUseCases();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner source) {
        synchronized (lock) {
            cameraUseCaseAdapter.removeUseCases((ArrayList) cameraUseCaseAdapter.getUseCases());
        }
    }

    public final void start() {
        synchronized (lock) {
            if (stopped) {
                stopped = false;
                // The flag is cleared before calling onStart, which would otherwise skip.
                // Attaching happens here only if the owner is already started; otherwise the next
                // ON_START event does it.
                if (((LifecycleRegistry) lifecycleOwner.getLifecycle())
                        .getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    onStart(lifecycleOwner);
                }
            }
        }
    }

    public final void stop() {
        synchronized (lock) {
            if (!stopped) {
                // Detaching runs before the flag is set, since onStop does nothing once stopped is
                // true.
                onStop(lifecycleOwner);
                stopped = true;
            }
        }
    }
}
