// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named s.ConfigBundle in the
// app's merged classes; only the members they use. The app's own camera runs through the camera stand-in.
package s;

/** OptionsBundle: the empty bundle. */
public class ConfigBundle implements OptionsConfig {
    public static final ConfigBundle EMPTY = new ConfigBundle();
}
