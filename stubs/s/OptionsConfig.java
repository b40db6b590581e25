// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named s.OptionsConfig in the
// app's merged classes; only the members they use. The app's own camera runs through the camera stand-in.
package s;

import java.util.Collections;
import java.util.Set;

/** Config: read access to options. */
public interface OptionsConfig {
    default Set listOptions() {
        return Collections.emptySet();
    }
}
