// Stand-in for material ViewUtils.OnApplyWindowInsetsListener, R8-named padding.PaddingInsetsListener in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package padding;

import android.view.View;

import viewcompat.WindowInsetsData;

/** Insets with the initial padding. */
public interface PaddingInsetsListener {
    WindowInsetsData onApplyInsets(View view, WindowInsetsData insets, Padding initialPadding);
}
