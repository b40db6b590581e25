// Stand-in for CameraX output state with a completer (CaptureNode-style), R8-named capture.CompleterState in the app's merged app.core2.ComponentAdapter; only the members it uses.
package capture;

/** Dispatch and close state. */
public class CompleterState {
    public final Object lock = new Object();
    public boolean closed;
    public boolean dispatching;
    public Subscription subscription;
    public Dispatcher dispatcher;
    public Resource primaryResource;
    public Resource secondaryResource;
    public androidx.concurrent.futures.a_2 completer;

    /** A resource whose close throws nothing checked. */
    public interface Resource extends AutoCloseable {
        @Override
        void close();
    }

    /** Delivers the subscription. */
    public interface Dispatcher {
        void dispatch(Subscription subscription);
    }
}
