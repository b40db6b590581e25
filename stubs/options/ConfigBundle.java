// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named options.ConfigBundle in the
// app's app.callback camera classes; only the members they use.
package options;

/** Camera config with its compatibility id. */
public class ConfigBundle extends config.CameraConfig {
    public Object compatibilityId;
}
