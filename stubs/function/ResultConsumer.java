// Stand-in for androidx.core Consumer, R8-named function.ResultConsumer in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package function;

/** Consumer. */
public interface ResultConsumer {
    void accept(Object value);
}
