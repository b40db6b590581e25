// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named config.CameraConfig in the
// app's app.callback camera classes; only the members they use.
package config;

/** CameraConfig. */
public class CameraConfig {
}
