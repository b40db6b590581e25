// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named camera.CameraUseCaseAdapter in the
// app's app.callback camera classes; only the members they use.
package camera;

import control.CameraControlHandle;
import options.ConfigBundle;

import java.util.ArrayList;
import java.util.List;

/** Use cases bound to a camera. */
public class CameraUseCaseAdapter {
    /**
     * addUseCases never throws in this stub and binds nothing, unlike CameraX, which throws when
     * the use cases cannot be bound.
     */
    public final Object lock = new Object();
    public final ArrayList attachedUseCases = new ArrayList();
    public Object extendedConfig = config.CameraConfigs.defaultConfig;
    public final Internal cameraInternal = new Internal();
    public boolean attached;

    public void attachUseCases() {
        attached = true;
    }

    public void detachUseCases() {
        attached = false;
    }

    public List getUseCases() {
        return new ArrayList(attachedUseCases);
    }

    public void addUseCases(List useCases) throws CameraException {
        attachedUseCases.addAll(useCases);
    }

    public void removeUseCases(ArrayList useCases) {
        attachedUseCases.removeAll(useCases);
    }

    /** CameraInternal. */
    public static class Internal {
        public final CameraControlHandle cameraControl = new CameraControlHandle();
        public ConfigBundle extendedConfig;

        public void setExtendedConfig(ConfigBundle config) {
            extendedConfig = config;
        }
    }
}
