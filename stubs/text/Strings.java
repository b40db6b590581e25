// Stand-in for kotlin string-builder helpers, R8-named text.Strings in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package text;

/** StringBuilder helpers. */
public final class Strings {
    private Strings() {
    }

    public static StringBuilder builderOf(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder concat(String a, String b) {
        return new StringBuilder(a).append(b);
    }
}
