// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named config.CameraConfigs in the
// app's app.callback camera classes; only the members they use.
package config;

import options.ConfigBundle;

/** CameraConfigs: the default config. */
public final class CameraConfigs {
    public static final ConfigBundle defaultConfig = new ConfigBundle();

    static {
        defaultConfig.compatibilityId = new CompatibilityId(0);
    }

    private CameraConfigs() {
    }
}
