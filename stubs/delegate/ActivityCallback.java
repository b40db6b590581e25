// Stand-in for appcompat AppCompatCallback, R8-named delegate.ActivityCallback in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package delegate;

import actionmode.Mode;

/** AppCompatCallback. */
public interface ActivityCallback {
    void onSupportActionModeFinished(Mode mode);
}
