// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (a state holder consumer), R8-named capture.CaptureFragment in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package capture;

import holder.StateHolder;

/** Works on a shared state holder. */
public class CaptureFragment {
    public final StateHolder state;

    public CaptureFragment(StateHolder state) {
        this.state = state;
    }
}
