// Stand-in for Guava FutureCallback, R8-named future.FutureListener in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package future;

/** FutureCallback. */
public interface FutureListener {
    void onSuccess(Object result);

    void onFailure(Throwable t);
}
