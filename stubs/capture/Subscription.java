// Stand-in for CameraX SurfaceOutput / result subscription, R8-named capture.Subscription in the app's merged app.core2.ComponentAdapter; only the members it uses.
package capture;

/** A subscription released on close. */
public class Subscription {
    public boolean released;

    public void release() {
        released = true;
    }
}
