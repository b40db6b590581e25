// Stand-in for androidx.core OnApplyWindowInsetsListener, R8-named viewcompat.InsetsListener in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package viewcompat;

import android.view.View;

/** OnApplyWindowInsetsListener. */
public interface InsetsListener {
    WindowInsetsData applyWindowInsets(View view, WindowInsetsData insets);
}
