// Stand-in for androidx.core ViewCompat, R8-named viewcompat.ViewSupport in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package viewcompat;

import android.view.View;

import java.util.WeakHashMap;

/** ViewCompat helpers. */
public final class ViewSupport {
    public static final WeakHashMap viewMap = new WeakHashMap();

    private ViewSupport() {
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    /**
     * Returns insets unchanged; ViewCompat asks the view itself.
     */
    public static WindowInsetsData onApplyInsets(View view, WindowInsetsData insets) {
        return insets;
    }

    public static WindowInsetsData dispatchApplyInsets(View view, WindowInsetsData insets) {
        return insets;
    }
}
