// Stand-in for androidx.core ViewCompat.Api20Impl, R8-named viewcompat.ViewSupportApi in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package viewcompat;

import android.view.View;

/** requestApplyInsets. */
public final class ViewSupportApi {
    private ViewSupportApi() {
    }

    public static void requestApplyInsets(View view) {
        // Skips null; ViewCompat would throw.
        if (view != null) {
            view.requestApplyInsets();
        }
    }
}
