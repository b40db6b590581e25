// Stand-in for a lifecycle registry map holder (R8-named), R8-named androidx.lifecycle.u_2 in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package androidx.lifecycle;

/** An observer map. */
public class u_2 extends java.util.HashMap<Object, Object> {
}
