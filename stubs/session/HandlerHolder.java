// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (camera handler holder), R8-named session.HandlerHolder in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package session;

import android.os.Handler;

/** The camera handler. */
public class HandlerHolder {
    public Handler handler;
}
