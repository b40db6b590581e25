// Stand-in for a WorkManager-style holder, R8-named holder.Holders in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package holder;

/** The empty holder. */
public final class Holders {
    public static final Holder NONE = new Holder() {
    };

    private Holders() {
    }
}
