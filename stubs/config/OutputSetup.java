// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (OutputConfigurationCompat), R8-named config.OutputSetup in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package config;

import android.view.Surface;

/** Output configuration wrapper. */
public class OutputSetup {
    public final Impl impl = new Impl();

    /** The wrapped output. */
    public static class Impl {
        public Surface surface;

        public Surface getSurface() {
            return surface;
        }

        public Object getOutputConfiguration() {
            return surface;
        }
    }
}
