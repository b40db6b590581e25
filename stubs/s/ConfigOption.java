// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named s.ConfigOption in the
// app's merged classes; only the members they use. The app's own camera runs through the camera stand-in.
package s;

/** Config.Option: an option id. */
public class ConfigOption {
    public final String id;

    public ConfigOption(String id) {
        this.id = id;
    }
}
