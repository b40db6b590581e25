// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named s.SyncHolder in the
// app's merged classes; only the members they use. The app's own camera runs through the camera stand-in.
package s;

/** A holder of a private lock object. */
public class SyncHolder {
    public final Object lock;

    public SyncHolder(Object lock) {
        this.lock = lock;
    }
}
