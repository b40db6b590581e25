// Stand-in for a Google transport-runtime internal (part of Firebase, not served) (Uploader), R8-named upload.EventUploader in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package upload;

/** The uploader's event store and metrics store. */
public class EventUploader {
    public Object eventStore;
    public Object metricsStore;
}
