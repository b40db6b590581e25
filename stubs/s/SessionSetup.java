// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named s.SessionSetup in the
// app's merged classes; only the members they use. The app's own camera runs through the camera stand-in.
package s;

import java.util.ArrayList;
import java.util.List;

/** SessionConfig: its surfaces and error listeners. */
public class SessionSetup {
    public final List surfaces = new ArrayList();
    public final List errorListeners = new ArrayList();
}
