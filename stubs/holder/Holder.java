// Stand-in for a WorkManager-style holder, R8-named holder.Holder in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package holder;

/** A holder. */
public interface Holder {
}
