// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named r.ImageReaderWrapper in the
// app's merged classes; only the members they use. The app's own camera runs through the camera stand-in.
package r;

import java.util.concurrent.Executor;

import s.ImageAvailableListener;
import s.ImageSource;

/** SafeCloseImageReaderProxy-style wrapper: listener, executor, image tracker. */
public class ImageReaderWrapper implements ImageSource {
    public final Object lock = new Object();
    public ImageAvailableListener listener;
    public Executor executor;
    public final Tracker tracker = new Tracker();
    public boolean closed;

    public void closeIfIdle() {
        if (tracker.open == 0 && closed) {
            listener = null;
        }
    }

    /** Counts the images handed out. */
    public static class Tracker {
        public int open;

        public void reset() {
            open = 0;
        }
    }
}
