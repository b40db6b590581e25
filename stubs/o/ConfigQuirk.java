// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named o.ConfigQuirk in the
// app's merged classes; only the members they use. The app's own camera runs through the camera stand-in.
package o;

/** A quirk carrying one value. */
public class ConfigQuirk {
    public Object value;
}
