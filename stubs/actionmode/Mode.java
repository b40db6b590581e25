// Stand-in for appcompat ActionMode, R8-named actionmode.Mode in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package actionmode;

/** An action mode. */
public abstract class Mode {
}
