// Stand-in for WorkManager Configuration (not served), R8-named androidx.work.e_2 in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package androidx.work;

/** Work configuration. */
public class e_2 {
}
