// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named l.CameraImpl in the
// app's merged classes; only the members they use. The app's own camera runs through the camera stand-in.
package l;

import java.util.ArrayList;
import java.util.List;

import r.CameraError;

/** Camera2CameraImpl: state, info and the use-case attachment state. */
public class CameraImpl {
    public int state;
    public CameraError error;
    public final Info info = new Info();
    public final UseCaseState useCaseState = new UseCaseState();

    public void debugLog(String message) {
        android.util.Log.d("Camera2CameraImpl", "{Camera@" + info.id + "} " + message);
    }

    /**
     * Only stores the values; unlike CameraX, no observers are notified.
     */
    public void setState(int state, CameraError error, boolean notify) {
        this.state = state;
        this.error = error;
    }

    /** Camera2CameraInfoImpl. */
    public static class Info {
        public String id = "0";
    }

    /** UseCaseAttachState. */
    public static class UseCaseState {
        public final List sessionConfigs = new ArrayList();

        public List getSessionConfigs() {
            return sessionConfigs;
        }
    }
}
