// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named s.Quirks in the
// app's merged classes; only the members they use. The app's own camera runs through the camera stand-in.
package s;

import java.util.ArrayList;
import java.util.List;

/** Quirks: a list of quirk objects looked up by class. */
public class Quirks {
    public final List<Object> quirks = new ArrayList<>();

    public Object get(Class cls) {
        for (Object q : quirks) {
            if (cls.isInstance(q)) {
                return q;
            }
        }
        return null;
    }
}
