// Stand-in for a WorkManager-style holder provider, R8-named holder.HolderProvider in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package holder;

/** Gives a holder. */
public interface HolderProvider {
    Holder getOrCreateHolder(boolean responseReceived, boolean won);
}
