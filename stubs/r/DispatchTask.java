// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named r.DispatchTask in the
// app's merged classes; only the members they use. The app's own camera runs through the camera stand-in.
package r;

/** R8 runnable of the camera classes: kind 6 = deliver an image-available callback. */
public class DispatchTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public DispatchTask(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (kind == 6 && owner instanceof app.core.TypedHolder) {
            ((s.ImageAvailableListener) payload).onStateChanged((s.ImageSource) ((app.core.TypedHolder) owner).value);
        }
    }
}
